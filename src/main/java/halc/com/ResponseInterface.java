package halc.com;

/**
 * The ASP Response object as a component sees it. The runtime's response object implements it and
 * hands itself to components through IASPContext.setBuiltInObj.
 */
public interface ResponseInterface {
}
