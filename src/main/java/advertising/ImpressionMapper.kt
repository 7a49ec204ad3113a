package advertising

import adkit.TradPlusInfoMapper
import ads.AdImpression
import com.tradplus.ads.base.bean.TPAdInfo

/** A TradPlus ad info as the placement's impression. */
object ImpressionMapper {
    @JvmStatic
    fun map(placement: Any?, info: TPAdInfo?): AdImpression = TradPlusInfoMapper.toImpression(placement, info)
}
