// Host stand-in: tool positions.
package fleet.frontend.layout

enum class ToolPosition { RightPanel }
