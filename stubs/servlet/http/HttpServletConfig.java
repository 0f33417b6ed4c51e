// Stand-in for the vendor's own servlet engine (servlet.http): the config its engine hands to servlets.
package servlet.http;

import javax.servlet.ServletConfig;

/**
 * The ServletConfig of the vendor's servlet engine. The runtime only tests for it with
 * instanceof: a standard container never hands one out, so the runtime takes its other branches.
 */
public interface HttpServletConfig extends ServletConfig {
}
