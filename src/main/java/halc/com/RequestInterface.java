package halc.com;

/**
 * The ASP Request object as a component sees it. The runtime's request object implements it and
 * hands itself to components through IASPContext.setBuiltInObj.
 */
public interface RequestInterface {
}
