/*
 * Decodes a device's SaaS account: the SaaS service sends the app key and access token Base64
 * encoded; decrypt fills in their plain values.
 */
package unnamed

import com.hikvision.hikconnect.attendance.datasource.dao.SaasBAccountInfo
import java.util.Base64

object SaasAccountCrypto {
    fun decrypt(account: SaasBAccountInfo) {
        account.setDecryptAppKey(String(Base64.getDecoder().decode(account.getAppKey())))
        account.setDecryptAccessToken(String(Base64.getDecoder().decode(account.getAccessToken())))
    }
}
