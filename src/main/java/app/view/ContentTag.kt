package app.view

/** What a view is tagged with (BrowserUtils.setViewTag, under R.id.TAG_KEY): the id of the content it shows. */
class ContentTag(val id: String?)
