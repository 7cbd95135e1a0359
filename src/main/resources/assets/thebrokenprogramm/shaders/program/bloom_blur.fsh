#version 150

uniform sampler2D DiffuseSampler;
uniform vec2 InSize;
uniform vec2 BlurDir;

in vec2 texCoord;
out vec4 fragColor;

// Nine taps along BlurDir.
void main() {
    vec2 px = BlurDir / InSize;
    vec3 sum = texture(DiffuseSampler, texCoord).rgb * 0.2;
    sum += (texture(DiffuseSampler, texCoord + px).rgb + texture(DiffuseSampler, texCoord - px).rgb) * 0.16;
    sum += (texture(DiffuseSampler, texCoord + px * 2.0).rgb + texture(DiffuseSampler, texCoord - px * 2.0).rgb) * 0.12;
    sum += (texture(DiffuseSampler, texCoord + px * 3.0).rgb + texture(DiffuseSampler, texCoord - px * 3.0).rgb) * 0.08;
    sum += (texture(DiffuseSampler, texCoord + px * 4.0).rgb + texture(DiffuseSampler, texCoord - px * 4.0).rgb) * 0.04;
    fragColor = vec4(sum, 1.0);
}
