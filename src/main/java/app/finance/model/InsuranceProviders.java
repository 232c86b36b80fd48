package app.finance.model;

import java.util.List;

public abstract class InsuranceProviders {
    public static final List insurers;
    public static final q5.i premiumPattern;
    public static final q5.i policyPattern;
    public static final q5.i receivedPattern;
    public static final q5.i lapsedPattern;
    public static final q5.i duePattern;

    static {
        // Keys are lowercase; several keys share one name so spaced and joined spellings both
        // resolve.
        insurers = V4.t_2.D(new U4.j_2[]{new U4.j_2("icici pru", "ICICI Prudential"), new U4.j_2("iciciprudential", "ICICI Prudential"), new U4.j_2("icicipru", "ICICI Prudential"), new U4.j_2("hdfc life", "HDFC Life"), new U4.j_2("hdfclife", "HDFC Life"), new U4.j_2("tata aia", "Tata AIA"), new U4.j_2("max life", "Max Life"), new U4.j_2("maxlife", "Max Life"), new U4.j_2("sbi life", "SBI Life"), new U4.j_2("bajaj allianz", "Bajaj Allianz"), new U4.j_2("kotak life", "Kotak Life"), new U4.j_2("pnb metlife", "PNB MetLife"), new U4.j_2("aditya birla sun life", "Aditya Birla Sun Life"), new U4.j_2("star health", "Star Health"), new U4.j_2("niva bupa", "Niva Bupa"), new U4.j_2("care health", "Care Health"), new U4.j_2("hdfc ergo", "HDFC Ergo"), new U4.j_2("icici lombard", "ICICI Lombard"), new U4.j_2("new india assurance", "New India Assurance"), new U4.j_2("lic", "LIC")});
        // A currency marker is required between "premium" and the amount.
        premiumPattern = new q5.i("premium\\s+(?:of\\s+)?(?:Rs\\.?|INR|₹)\\s*([\\d,]+(?:\\.\\d{1,2})?)", 0);
        // The label and separator are optional; the number needs at least five digits.
        policyPattern = new q5.i("policy\\s*(?:no\\.?|number)?\\s*[:#]?\\s*([0-9]{5,})", 0);
        // The last branch allows up to 40 characters, newlines included, between "payment of rs"
        // and "received".
        receivedPattern = new q5.i("\\b(received\\s+the\\s+premium|premium\\s+received|thank\\s+you\\s+for\\s+(?:paying|your\\s+payment)|successfully\\s+paid|payment\\s+of\\s+rs[\\s\\S]{0,40}received)\\b", 0);
        lapsedPattern = new q5.i("\\b(lapsed|policy\\s+(?:has\\s+)?lapse|discontinued)\\b", 0);
        // The closing \b means "renew" and "renewal" match, but "renewed" does not.
        duePattern = new q5.i("\\b(is\\s+due|due\\s+for|pay\\s+(?:your\\s+)?premium|premium\\s+reminder|outstanding\\s+premium|renew(?:al)?|not\\s+received\\s+premium)\\b", 0);
    }
}
