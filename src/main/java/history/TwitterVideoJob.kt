package history

/** A page whose web view reports its scrolling (NewsDetailActivity, given to ScrollAwareWebView.setOnScrollListener). */
interface TwitterVideoJob
