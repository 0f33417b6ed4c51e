package runtime.objects.installable;

/**
 * The settings at the head of an AdRotator schedule file, as written there: REDIRECT (the URL a
 * click on an ad goes through), WIDTH, HEIGHT and BORDER. "0" for WIDTH or HEIGHT means the size
 * is left out of the IMG tag.
 */
class Adinfo {
	/**
	 * All four are kept as the text read from the file; none is parsed here.
	 */
	String redir;
	String numwidth;
	String numheight;
	String numborder;

	Adinfo(String redir, String numwidth, String numheight, String numborder) {
		this.redir = redir;
		this.numwidth = numwidth;
		this.numheight = numheight;
		this.numborder = numborder;
	}
}
