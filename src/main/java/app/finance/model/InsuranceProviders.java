package app.finance.model;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class InsuranceProviders {
    public static final List insurers;
    public static final Regex premiumPattern;
    public static final Regex policyPattern;
    public static final Regex receivedPattern;
    public static final Regex lapsedPattern;
    public static final Regex duePattern;

    static {
        // Keys are lowercase; several keys share one name so spaced and joined spellings both
        // resolve.
        insurers = CollectionsKt.listOf(new Pair[]{new Pair("icici pru", "ICICI Prudential"), new Pair("iciciprudential", "ICICI Prudential"), new Pair("icicipru", "ICICI Prudential"), new Pair("hdfc life", "HDFC Life"), new Pair("hdfclife", "HDFC Life"), new Pair("tata aia", "Tata AIA"), new Pair("max life", "Max Life"), new Pair("maxlife", "Max Life"), new Pair("sbi life", "SBI Life"), new Pair("bajaj allianz", "Bajaj Allianz"), new Pair("kotak life", "Kotak Life"), new Pair("pnb metlife", "PNB MetLife"), new Pair("aditya birla sun life", "Aditya Birla Sun Life"), new Pair("star health", "Star Health"), new Pair("niva bupa", "Niva Bupa"), new Pair("care health", "Care Health"), new Pair("hdfc ergo", "HDFC Ergo"), new Pair("icici lombard", "ICICI Lombard"), new Pair("new india assurance", "New India Assurance"), new Pair("lic", "LIC")});
        // A currency marker is required between "premium" and the amount.
        premiumPattern = new Regex("premium\\s+(?:of\\s+)?(?:Rs\\.?|INR|₹)\\s*([\\d,]+(?:\\.\\d{1,2})?)", RegexOption.IGNORE_CASE);
        // The label and separator are optional; the number needs at least five digits.
        policyPattern = new Regex("policy\\s*(?:no\\.?|number)?\\s*[:#]?\\s*([0-9]{5,})", RegexOption.IGNORE_CASE);
        // The last branch allows up to 40 characters, newlines included, between "payment of rs"
        // and "received".
        receivedPattern = new Regex("\\b(received\\s+the\\s+premium|premium\\s+received|thank\\s+you\\s+for\\s+(?:paying|your\\s+payment)|successfully\\s+paid|payment\\s+of\\s+rs[\\s\\S]{0,40}received)\\b", RegexOption.IGNORE_CASE);
        lapsedPattern = new Regex("\\b(lapsed|policy\\s+(?:has\\s+)?lapse|discontinued)\\b", RegexOption.IGNORE_CASE);
        // The closing \b means "renew" and "renewal" match, but "renewed" does not.
        duePattern = new Regex("\\b(is\\s+due|due\\s+for|pay\\s+(?:your\\s+)?premium|premium\\s+reminder|outstanding\\s+premium|renew(?:al)?|not\\s+received\\s+premium)\\b", RegexOption.IGNORE_CASE);
    }
}
