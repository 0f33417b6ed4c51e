package halc.com;

/**
 * The ASP Server object as a component sees it. The runtime's server object implements it and
 * hands itself to components through IASPContext.setBuiltInObj.
 */
public interface ServerInterface {
}
