package app.recommend

/** The web store grid's group row holder under the name its picture's load listener casts to. */
typealias TopSiteViewHolder = BaseBottomSheetDialog
