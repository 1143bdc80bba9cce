/*
 * Stand-in for the View type of the io.geewit.core:gw-core-jackson library, which the package
 * registry here does not serve. The project uses it only as a Jackson JSON view marker.
 */
package io.geewit.core.jackson.view;

/**
 * The plain JSON view. It is neither a subtype nor a supertype of TokenView, so each view writes
 * only the properties tagged with it.
 */
public interface View {
}
