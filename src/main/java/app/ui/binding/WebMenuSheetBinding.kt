package app.ui.binding

/** The detect dialog's binding under the name the resolution grid's click handler casts to. */
typealias WebMenuSheetBinding = DialogDetectBinding
