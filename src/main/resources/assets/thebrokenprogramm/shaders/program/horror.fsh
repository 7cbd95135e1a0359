#version 150

uniform sampler2D DiffuseSampler;
uniform vec2 OutSize;

uniform float Intensity, Brightness, Grain, Flicker, Distortion, Motion, FogDensity, Bloom, Night, Clock;
uniform float Threat, Chase, Impact, Pulse, Flashlight;
uniform float Corruption, Glitch, Rapid, Desync, Breathing, FalseSunrise;
uniform float AnchorX, AnchorY, AnchorZ, ProjectionA, ProjectionB, ProjectionX, ProjectionY;

in vec2 texCoord;
out vec4 fragColor;

float hash(vec2 p) {
    return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = texCoord;
    // Waves: distortion (when motion is allowed), desync and breathing walls.
    uv.x += (Distortion * Motion * 0.002 + Desync * 0.004) * sin(uv.y * 40.0 + Clock * 3.0);
    // Glitch bands, only when rapid changes are allowed.
    uv.x += step(0.97, hash(vec2(floor(uv.y * 60.0), floor(Clock * 12.0)))) * Glitch * Rapid * 0.02;
    // Breathing pulls the image toward the anchor when it lies in front of the camera.
    float depth = -min(AnchorZ, -0.1);
    vec2 anchor = 0.5 + 0.5 * vec2(AnchorX * ProjectionX, AnchorY * ProjectionY) / depth;
    float inView = step(-1.0, (ProjectionA * -depth + ProjectionB) / depth) * step(AnchorZ, 0.0);
    uv += (anchor - uv) * Breathing * inView * 0.02 * sin(Clock * 1.5);
    vec3 c = texture(DiffuseSampler, clamp(uv, 0.0, 1.0)).rgb;
    float centre = length(texCoord - 0.5);
    // Fog, thicker at night and toward the edges.
    c = mix(c, vec3(0.03, 0.035, 0.04), clamp(FogDensity * Intensity * (0.25 + 0.5 * Night) * (0.4 + centre), 0.0, 0.9));
    // Flashlight cone.
    c *= 1.0 + Flashlight * 0.6 * (1.0 - smoothstep(0.1, 0.45, centre));
    // Dread, chase and heartbeat close in from the edges; an impact flashes red.
    c *= 1.0 - clamp((Threat * 0.5 + Chase * 0.6 + Pulse * 0.3) * (0.3 + Intensity) * centre, 0.0, 0.8);
    c = mix(c, vec3(0.6, 0.05, 0.04), Impact * 0.35);
    // Corruption drains the colour; a false sunrise warms it.
    c = mix(c, vec3(dot(c, vec3(0.299, 0.587, 0.114))), clamp(Corruption * 0.7 + Intensity * 0.2, 0.0, 1.0));
    c = mix(c, c * vec3(1.25, 0.85, 0.6), FalseSunrise);
    // Grain and flicker.
    c += (hash(texCoord * OutSize + Clock) - 0.5) * 0.08 * Grain * Intensity;
    c *= 1.0 - Flicker * Intensity * 0.06 * step(0.92, hash(vec2(floor(Clock * 10.0), 1.0)));
    // Leaves headroom for the bloom pass.
    c *= Brightness * (1.0 - 0.05 * Bloom);
    fragColor = vec4(c, 1.0);
}
