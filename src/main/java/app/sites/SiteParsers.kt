package app.sites

/** The site parsers under the package the page bridge names them in. */
typealias TikTokParser = app.parsers.TikTokParser

typealias InstagramParser = app.parsers.InstagramParser

typealias TwitterParser = app.parsers.TwitterParser
