package app.category

/** A category of the home navigation (the answer's category_list), the web store's category row. */
typealias CategoryItem = com.peldevo.web.smart.browser.ui.recommend.model.WebsiteCategory
