/* Stand-in for the engine's alpha-test render state; it only marks the appearance. */
package engine.material.state;

public class AlphaState {
}
