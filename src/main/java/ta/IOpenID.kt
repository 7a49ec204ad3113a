package ta

import android.os.IInterface

/** The vendor open-id service (com.heytap.openid.IOpenID). */
interface IOpenID : IInterface
