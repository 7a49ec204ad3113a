/*
 * Annotation with no parameters, so it only marks the elements it is applied to.
 */
package com.peldevo.web.smart.browser.download

annotation class SocialApp
