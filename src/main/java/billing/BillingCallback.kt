package billing

/** A supertype that R8 merged into GalveZoBase; nothing is called through it. */
interface BillingCallback
