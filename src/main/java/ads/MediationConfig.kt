package ads

/** The mediation settings: the chains that name an ad's network, the formats and each network's rules. */
class MediationConfig(
    private val chains: List<List<TransformStep>>?,
    private val formats: List<String>?,
    private val admobRules: List<UnitRule>,
    private val metaRules: List<UnitRule>
) {
    fun chains(): List<List<TransformStep>>? = chains

    fun formats(): List<String>? = formats

    fun admobRules(): List<UnitRule> = admobRules

    fun metaRules(): List<UnitRule> = metaRules
}
