package adkit

import ads.AdImpression
import com.tradplus.ads.base.bean.TPAdInfo

/** A TradPlus ad info as an impression: its eCPM (text in TradPlus; 0 when it is not a number). */
object TradPlusInfoMapper {
    @JvmStatic
    fun toImpression(format: Any?, info: TPAdInfo?): AdImpression =
        AdImpression(format, info?.ecpm?.toDoubleOrNull() ?: 0.0)
}
