package app.analytics3

/** Bus event: the detect dialog's item observer (ItemUpdateHandler kind 0) takes it. */
class AdUpdate
