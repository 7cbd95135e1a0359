// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent, written for this project.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class MouseButtonPressed extends ScreenEvent {
        public MouseButtonPressed(Screen screen) { super(screen); }

        /** Before the screen handles a click; cancelling keeps the click from the screen. */
        @Cancelable
        public static class Pre extends MouseButtonPressed {
            public Pre(Screen screen) { super(screen); }
        }
    }

    public static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;

        public Render(Screen screen, GuiGraphics guiGraphics) { super(screen); this.guiGraphics = guiGraphics; }

        public GuiGraphics getGuiGraphics() { return guiGraphics; }

        /** After the screen has drawn. */
        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics guiGraphics) { super(screen, guiGraphics); }
        }
    }
}
