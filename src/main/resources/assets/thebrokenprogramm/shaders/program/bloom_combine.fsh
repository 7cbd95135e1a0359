#version 150

uniform sampler2D DiffuseSampler;
uniform sampler2D BloomSampler;
uniform float Intensity;
uniform float Bloom;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec3 c = texture(DiffuseSampler, texCoord).rgb;
    vec3 glow = texture(BloomSampler, texCoord).rgb;
    fragColor = vec4(c + glow * Bloom * (0.4 + 0.4 * Intensity), 1.0);
}
