package app.ads3.mapper

import com.anythink.core.api.ATAdInfo

/** The price of a TopOn ad as its ad info reports it. */
object AdInfoMapper {
    /** The price of [ad] under [key]; the ad source's eCPM stands for each key. */
    @JvmStatic
    fun extractPrice(ad: Any?, info: ATAdInfo, key: String): Double = info.getEcpm()
}
