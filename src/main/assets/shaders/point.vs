uniform mat4 model;
uniform mat4 view_projection;
uniform int thickness;
attribute vec2 aPos;

void main() {
	gl_PointSize = float(thickness);
	gl_Position = view_projection * model * vec4(aPos, 0.0, 1.0);
}
