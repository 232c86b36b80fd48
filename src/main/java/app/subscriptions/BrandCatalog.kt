/*
 * Holds a fixed catalog of subscription brands and turns it into a lookup from normalized name to
 * badge, where each brand pairs one colored letter badge with the names it may appear under. The
 * brands list is written first. The init block then walks every brand and every alias, runs each
 * alias through normalizeAlias and stores the badge under the result. Lookups therefore only match
 * text that went through the same normalization. Everything is built when the object is first
 * touched, and the results are exposed as read-only Map and List types.
 */
package app.subscriptions

import androidx.compose.ui.graphics.Color
import java.util.regex.Pattern

/**
 * As a Kotlin object, its property initializers and init block run once, top to bottom in written
 * order, on first access.
 */
object BrandCatalog {

    // Normalized alias -> badge of the brand it belongs to
    val brandIndex: Map<String, BrandBadge>

    /**
     * Wraps the color and letter in one BrandBadge and keeps the aliases in the order given, so
     * every alias of a brand later maps to that same badge instance; the first alias gets no
     * special treatment here.
     */
    private fun newBrand(color: Color, letter: String, vararg aliases: String): Brand {
        return Brand(BrandBadge(color, letter), aliases.toList())
    }

    // Trims, upper-cases and collapses runs of whitespace into a single space
    fun normalizeAlias(alias: String): String {
        // Kotlin's uppercase() ignores the device locale, so keys do not shift between languages;
        // for example "  disney+   hotstar " becomes "DISNEY+ HOTSTAR" after the trim, the
        // upper-casing and the collapse below.
        val t = alias.trim().uppercase()
        // Trimming first means no leading or trailing space is left to collapse; the \s+ class
        // matches ASCII whitespace only, so a name with a non-breaking space inside keeps it and
        // yields a different key.
        return Pattern.compile("\\s+").matcher(t).replaceAll(" ")
    }

    /**
     * Each entry gives badge color, badge letter, then one or more aliases; letters and colors
     * repeat across brands (several use "J" or black), so a badge alone does not identify a brand.
     * Aliases that differ only in punctuation or spacing, like "Sony LIV" and "SonyLIV", are
     * listed separately because normalization keeps punctuation and only collapses spaces, never
     * removes them.
     */
    val brands: List<Brand> = listOf(
        newBrand(Color(0xFFE50914), "N", "Netflix", "Netflix India"),
        newBrand(Color(0xFF00A8E1), "A", "Amazon Prime", "Amazon Prime Video", "AMZN"),
        newBrand(Color(0xFF1F80E0), "H", "Hotstar", "Disney+ Hotstar", "Disney Hotstar"),
        newBrand(Color(0xFFEF3E42), "S", "Sony LIV", "SonyLIV"),
        newBrand(Color(0xFF7D2CE8), "Z", "ZEE5"),
        newBrand(Color(0xFFE23744), "J", "JioCinema", "Jio Cinema"),
        newBrand(Color(0xFF0C2340), "J", "JioHotstar"),
        newBrand(Color(0xFF000000), "A", "Apple TV", "Apple TV+"),
        newBrand(Color(0xFFFF0000), "Y", "YouTube Premium", "YT Premium"),
        newBrand(Color(0xFF1B74E4), "M", "MX Player", "MXPlayer"),
        newBrand(Color(0xFFE5054B), "A", "ALTBalaji", "ALT Balaji"),
        newBrand(Color(0xFFEE3124), "L", "Lionsgate Play", "Lionsgate"),
        newBrand(Color(0xFF1DB954), "S", "Spotify"),
        newBrand(Color(0xFFFA243C), "A", "Apple Music"),
        newBrand(Color(0xFFFF0000), "Y", "YouTube Music", "YT Music"),
        newBrand(Color(0xFFD9232E), "G", "Gaana"),
        newBrand(Color(0xFF1EBBB0), "J", "JioSaavn", "Saavn"),
        newBrand(Color(0xFFE91E63), "W", "Wynk", "Wynk Music"),
        newBrand(Color(0xFFFC8019), "S", "Swiggy One", "Swiggy"),
        newBrand(Color(0xFFE23744), "Z", "Zomato Gold", "Zomato Pro", "Zomato"),
        newBrand(Color(0xFFD62828), "E", "EatSure Plus", "EatSure"),
        newBrand(Color(0xFFFFDC00), "B", "Blinkit", "Grofers"),
        newBrand(Color(0xFF7A2AD3), "Z", "Zepto Pass", "Zepto"),
        newBrand(Color(0xFF84C225), "B", "BigBasket Star", "BigBasket", "BB Star"),
        newBrand(Color(0xFF2874F0), "F", "Flipkart Plus", "Flipkart"),
        newBrand(Color(0xFF000000), "U", "Uber One", "Uber"),
        newBrand(Color(0xFFCCCC00), "O", "Ola Select", "Ola"),
        newBrand(Color(0xFFFBCE00), "R", "Rapido Pass", "Rapido"),
        newBrand(Color(0xFFBE0010), "C", "cult.fit", "cultfit", "Cure.fit", "Cult Fit"),
        newBrand(Color(0xFFF48C06), "F", "Fitternity"),
        newBrand(Color(0xFF32CB77), "H", "HealthifyMe", "Healthify"),
        newBrand(Color(0xFFE5412E), "K", "The Ken", "Ken"),
        newBrand(Color(0xFF003366), "H", "The Hindu"),
        newBrand(Color(0xFFE31B23), "T", "TOI+", "Times of India", "TOI Plus"),
        newBrand(Color(0xFF00A389), "E", "ET Prime", "Economic Times"),
        newBrand(Color(0xFF000000), "B", "Bloomberg"),
        newBrand(Color(0xFF007AFF), "I", "iCloud+", "iCloud"),
        newBrand(Color(0xFF4285F4), "G", "Google One"),
        newBrand(Color(0xFF0061FF), "D", "Dropbox"),
        newBrand(Color(0xFFD83B01), "M", "Microsoft 365", "Office 365", "OneDrive", "Microsoft"),
        newBrand(Color(0xFF08BD80), "U", "Unacademy"),
        newBrand(Color(0xFF652D90), "B", "BYJU'S", "BYJUS"),
        newBrand(Color(0xFFF05A28), "V", "Vedantu"),
        newBrand(Color(0xFF7D2AE8), "P", "PhysicsWallah", "PW"),
        newBrand(Color(0xFF0056D2), "C", "Coursera Plus", "Coursera"),
        newBrand(Color(0xFFA435F0), "U", "Udemy"),
        newBrand(Color(0xFF58CC02), "D", "Duolingo"),
        newBrand(Color(0xFF003366), "L", "LIC", "Life Insurance Corporation"),
        newBrand(Color(0xFF004C8F), "H", "HDFC Life"),
        newBrand(Color(0xFF003F7F), "S", "Star Health"),
        newBrand(Color(0xFF002855), "B", "Bajaj Allianz"),
        newBrand(Color(0xFFE6007E), "N", "Niva Bupa", "Max Bupa"),
        newBrand(Color(0xFF5F259F), "A", "Acko"),
        newBrand(Color(0xFFFF6C00), "D", "Go Digit", "Digit"),
        newBrand(Color(0xFFFA0F00), "A", "Adobe Creative Cloud", "Adobe", "Adobe CC", "Creative Cloud"),
        newBrand(Color(0xFF00C4CC), "C", "Canva Pro", "Canva"),
        newBrand(Color(0xFF000000), "N", "Notion"),
        newBrand(Color(0xFFF24E1E), "F", "Figma"),
        newBrand(Color(0xFF15C39A), "G", "Grammarly"),
        newBrand(Color(0xFF10A37F), "C", "ChatGPT Plus", "ChatGPT", "OpenAI"),
        newBrand(Color(0xFF24292F), "G", "GitHub"),
        newBrand(Color(0xFF0A66C2), "L", "LinkedIn Premium", "LinkedIn"),
        newBrand(Color(0xFFF24B4B), "J", "Reliance Jio", "Jio"),
        newBrand(Color(0xFFE40000), "A", "Airtel", "Bharti Airtel"),
        newBrand(Color(0xFFED1A3B), "V", "Vi", "Vodafone", "Idea", "Vodafone Idea"),
        newBrand(Color(0xFF003A5C), "B", "BSNL"),
        newBrand(Color(0xFF004B87), "T", "Tata Power"),
        newBrand(Color(0xFF004D96), "A", "Adani Electricity", "Adani"),
        newBrand(Color(0xFF1B5E20), "B", "BESCOM"),
        newBrand(Color(0xFF006A4E), "I", "IGL", "Indraprastha Gas"),
        newBrand(Color(0xFFE31E24), "M", "MGL", "Mahanagar Gas"),
        newBrand(Color(0xFF003366), "P", "PNB Housing Finance", "PNB Housing"),
        newBrand(Color(0xFF004C8F), "H", "HDFC Ltd", "HDFC Limited", "HDFC Home Loan"),
        newBrand(Color(0xFF00377B), "L", "LIC Housing Finance", "LICHFL"),
        newBrand(Color(0xFF003A5C), "B", "Bajaj Finance", "Bajaj Finserv"),
        newBrand(Color(0xFF1F4E79), "T", "Tata Capital", "Tata Capital Housing Finance"),
        newBrand(Color(0xFF8B1A1A), "A", "Aditya Birla Finance", "Aditya Birla Capital", "ABFL"),
        newBrand(Color(0xFF003366), "I", "Indiabulls Housing Finance", "Indiabulls"),
        newBrand(Color(0xFFE30613), "D", "DHFL"),
        newBrand(Color(0xFF005A9C), "I", "IIFL Finance", "IIFL Home Loans", "IIFL"),
        newBrand(Color(0xFF1E3A8A), "P", "Piramal Finance", "Piramal Capital"),
        newBrand(Color(0xFFE87722), "M", "Mahindra Finance", "Mahindra Home Finance"),
        newBrand(Color(0xFF0D47A1), "C", "Cholamandalam", "Chola"),
        newBrand(Color(0xFFFF5722), "S", "Shriram Finance", "Shriram Transport"),
        newBrand(Color(0xFF004C8F), "H", "HDB Financial Services", "HDBFS"),
        newBrand(Color(0xFF6E0F1A), "M", "Muthoot Finance", "Muthoot"),
        newBrand(Color(0xFF003366), "C", "Canfin Homes", "Can Fin Homes"),
        newBrand(Color(0xFF387ED1), "Z", "Zerodha", "Kite", "Zerodha Kite"),
        newBrand(Color(0xFF00B386), "G", "Groww"),
        newBrand(Color(0xFF9B5DE5), "K", "Kuvera"),
        newBrand(Color(0xFFED1C24), "U", "Upstox"),
        newBrand(Color(0xFF002970), "P", "Paytm Money"),
        newBrand(Color(0xFFFFC700), "A", "Angel One", "AngelBroking"),
        newBrand(Color(0xFFEE3124), "I", "ICICI Direct", "ICICIdirect"),
        newBrand(Color(0xFF004C8F), "H", "HDFC Securities", "HDFCsec"),
        newBrand(Color(0xFF0066B2), "K", "Kotak Securities"),
        newBrand(Color(0xFF003F7F), "S", "Sharekhan"),
        newBrand(Color(0xFFF37E30), "M", "Motilal Oswal"),
        newBrand(Color(0xFF10A37F), "S", "Smallcase"),
        newBrand(Color(0xFF00A86B), "C", "Coin"),
        newBrand(Color(0xFFE30613), "S", "SBI Mutual Fund", "SBI MF"),
        newBrand(Color(0xFF004C8F), "H", "HDFC Mutual Fund", "HDFC MF"),
        newBrand(Color(0xFFEE3124), "I", "ICICI Prudential MF", "ICICI MF"),
        newBrand(Color(0xFF8B1A1A), "A", "Aditya Birla Sun Life MF", "ABSL MF"),
        newBrand(Color(0xFFD71921), "A", "Axis Mutual Fund", "Axis MF"),
        newBrand(Color(0xFF004B87), "T", "Tata Mutual Fund", "Tata MF"),
        newBrand(Color(0xFFF37E30), "M", "Mirae Asset", "Mirae Asset MF"),
        newBrand(Color(0xFF5D1A8C), "N", "Nippon India MF"),
        newBrand(Color(0xFF3B8F3B), "P", "Parag Parikh MF", "PPFAS")
    )

    /**
     * Eight colors in a fixed order, not tied to any brand or alias in this object.
     */
    val colors: List<Color> = listOf(
        Color(0xFF5F6C7B),
        Color(0xFF8E7CC3),
        Color(0xFF6A9FB5),
        Color(0xFF90A955),
        Color(0xFFD4A017),
        Color(0xFFC97B63),
        Color(0xFF4E8098),
        Color(0xFF7A6F9B)
    )

    /**
     * This block must stay below brands: object properties initialize top to bottom, so moving it
     * earlier would see brands still null and throw on first access.
     */
    init {
        // A mutable map is filled here and copied into brandIndex once, so the exposed map is
        // never the one being written.
        val builder = mutableMapOf<String, BrandBadge>()
        // Destructures each Brand into its badge and its alias list.
        for ((badge, aliases) in brands) {
            for (alias in aliases) {
                // Keys are stored normalized, so a caller must pass its text through
                // normalizeAlias before looking up; "netflix india" becomes "NETFLIX INDIA" and
                // finds the Netflix badge, while the raw text would miss.
                val k = normalizeAlias(alias)
                // put overwrites, so if two brands share a normalized alias, the one later in
                // brands wins without any error.
                builder.put(k, badge)
            }
        }
        // toMap copies the entries into a read-only Map; if brands held no aliases the index would
        // simply be empty.
        brandIndex = builder.toMap()
    }
}
