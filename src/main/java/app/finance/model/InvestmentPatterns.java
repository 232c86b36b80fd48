package app.finance.model;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class InvestmentPatterns {
    public static final List brokers;
    public static final Regex pranPattern;
    public static final Regex npsPattern;
    public static final Regex investmentPattern;

    static {
        // Short keys like "coin" and "sip" can occur inside longer words unless matched on word
        // boundaries.
        brokers = CollectionsKt.listOf(new Pair[]{new Pair("zerodha", "Zerodha"), new Pair("groww", "Groww"), new Pair("kuvera", "Kuvera"), new Pair("upstox", "Upstox"), new Pair("smallcase", "Smallcase"), new Pair("paytm money", "Paytm Money"), new Pair("indmoney", "INDmoney"), new Pair("et money", "ET Money"), new Pair("etmoney", "ET Money"), new Pair("coin", "Zerodha Coin"), new Pair("angel one", "Angel One"), new Pair("angelone", "Angel One"), new Pair("icicidirect", "ICICI Direct"), new Pair("hdfc sec", "HDFC Securities"), new Pair("kotak securities", "Kotak Securities"), new Pair("5paisa", "5paisa"), new Pair("mutual fund", "Mutual Fund"), new Pair("sip", "SIP")});
        // Group 1 takes 4 to 16 digits or mask characters.
        pranPattern = new Regex("PRAN\\s*[:#]?\\s*([0-9X*]{4,16})", RegexOption.IGNORE_CASE);
        npsPattern = new Regex("\\b(PRAN|NPS|national\\s+pension)\\b", RegexOption.IGNORE_CASE);
        // Whole words only, so "debit" alone does not match.
        investmentPattern = new Regex("\\b(debited|deducted|credited|invested|contribution|purchased|sip)\\b", RegexOption.IGNORE_CASE);
    }
}
