package runtime.objects.installable;

/**
 * One ad of an AdRotator schedule file: its four lines, the image URL, the home page URL ("-" for
 * none), the alternate text and the weight (impressions).
 */
class Adpro {
	String adurl;
	String adhome;
	String text;
	String impressions;

	Adpro(String adurl, String adhome, String text, String impressions) {
		this.adurl = adurl;
		this.adhome = adhome;
		this.text = text;
		this.impressions = impressions;
	}

	/**
	 * Takes the four values of another ad, so a reused read buffer can be stored as a new ad.
	 */
	void copy(Adpro from) {
		// Only references are copied. Strings do not change, so later reuse of the source buffer
		// leaves this ad as it is.
		adurl = from.adurl;
		adhome = from.adhome;
		text = from.text;
		impressions = from.impressions;
	}
}
