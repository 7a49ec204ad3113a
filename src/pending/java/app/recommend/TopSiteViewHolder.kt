package app.recommend

/** The recommended post's row holder under the name the image listener casts to (kind 6). */
typealias TopSiteViewHolder = BaseBottomSheetDialog
