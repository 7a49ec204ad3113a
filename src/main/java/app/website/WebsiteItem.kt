package app.website

import app.api.IconLink

/** A site row of the recommend grid (IconLink). */
typealias WebsiteItem = IconLink
