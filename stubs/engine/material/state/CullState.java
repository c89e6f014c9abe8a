/* Stand-in for the engine's face-culling render state; it only marks the appearance. */
package engine.material.state;

public class CullState {
}
