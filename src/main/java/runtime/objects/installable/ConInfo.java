package runtime.objects.installable;

/**
 * One entry of a ContentRotator schedule file: its HTML text and its weight.
 */
class ConInfo {
	/**
	 * Starts empty so an entry with no text lines still has a content; weight starts at 0.
	 */
	String content = "";
	int weight;

	ConInfo() {
	}
}
