#version 150

uniform sampler2D DiffuseSampler;
uniform float Intensity;
uniform float Bloom;

in vec2 texCoord;
out vec4 fragColor;

// Keeps only the bright parts of the image.
void main() {
    vec3 c = texture(DiffuseSampler, texCoord).rgb;
    float luma = dot(c, vec3(0.299, 0.587, 0.114));
    fragColor = vec4(c * smoothstep(0.6, 1.0, luma) * Bloom * (0.5 + 0.5 * Intensity), 1.0);
}
