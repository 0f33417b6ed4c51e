package runtime.halccom;

/**
 * The superclass of a generated page class with no JScript engine (one with JScript extends
 * runtime.js.object.Global); the page gets its built-in objects through AspPageServlet.
 */
public abstract class Action {
}
