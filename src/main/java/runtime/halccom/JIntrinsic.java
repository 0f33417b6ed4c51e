/*
 * Exposes the constructor and the prototype of a built-in object, each as a HalcWrap.
 */
package runtime.halccom;

public interface JIntrinsic {
    public HalcWrap getConstructor();
    public HalcWrap getPrototype();
}
