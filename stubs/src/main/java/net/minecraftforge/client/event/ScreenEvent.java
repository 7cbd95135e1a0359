// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent, written for this project.
package net.minecraftforge.client.event;

public class ScreenEvent {
    public static class MouseButtonPressed {
        public static class Pre {
        }
    }
    public static class Render {
        public static class Post {
        }
    }
}
