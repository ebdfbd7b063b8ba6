/*
 * Shows a panel where the player picks at most one weather, one time of day and one gamemode, then
 * turns those picks into commands. Clicking a button only changes one of the three selected ints
 * and calls updateButtonStyles, which bolds the chosen label in each row. Nothing is sent until
 * Apply or Enter calls applyAndClose. m_7856_ places the buttons and m_88315_ draws the section
 * labels from the same spacing numbers. Every way out goes through closeScreen, which returns to
 * the screen given to the constructor.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class AdHudWeatherScreen extends Screen {

    // Weather: -1=None, 0=Clear, 1=Rain, 2=Thunder
    private int selectedWeather = -1;
    // Time: -1=None, 0=Day, 1=Noon, 2=Night, 3=Midnight
    private int selectedTime = -1;
    // Gamemode: -1=None, 0=Survival, 1=Creative, 2=Adventure, 3=Spectator
    private int selectedGamemode = -1;

    /**
     * These are kept as fields so updateButtonStyles can restyle every option after any click.
     * They stay null until m_7856_ creates them, and updateButtonStyles is only reached from there
     * or from their click callbacks.
     */
    private Button weatherNoneBtn;
    private Button weatherClearBtn;
    private Button weatherRainBtn;
    private Button weatherThunderBtn;
    private Button timeNoneBtn;
    private Button timeDayBtn;
    private Button timeNoonBtn;
    private Button timeNightBtn;
    private Button timeMidnightBtn;
    private Button gmNoneBtn;
    private Button gmSurvivalBtn;
    private Button gmCreativeBtn;
    private Button gmAdventureBtn;
    private Button gmSpectatorBtn;
    private Button applyBtn;
    private Button cancelBtn;

    private final Screen parentScreen;

    public AdHudWeatherScreen(Screen parent) {
        // The title text is looked up once through AdHudLang when the screen is built. m_88315_
        // looks the same key up again to draw it.
        super(Component.m_237113_(AdHudLang.get("adhud.weather.title")));
        this.parentScreen = parent;
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // The panel is at most 460 wide and keeps 20 on each side. With f_96543_ = 400, cx = 200,
        // panelW = 360 and panelX = 20.
        int panelW = Math.min(460, this.f_96543_ - 40);
        int panelX = cx - panelW / 2;
        int btnH = 26;
        int gap = 6;
        int sectionGap = 16; // vertical gap between sections

        // ===== Weather Section =====
        int weatherY = 45;
        // Four buttons fit between five gaps. With panelW = 360 this gives (360 - 30) / 4 = 82
        // after integer division. Button i starts at panelX + 6 + i * (82 + 6), so the third
        // button starts at 20 + 6 + 176 = 202.
        int weatherBtnW = (panelW - gap * 5) / 4;
        weatherNoneBtn = new AdHudButton(panelX + gap, weatherY, weatherBtnW, btnH,
                Component.m_237113_("§7— " + AdHudLang.get("adhud.weather.none")),
                b -> selectWeather(-1), 0xFF666666);
        this.m_142416_(weatherNoneBtn);

        weatherClearBtn = new AdHudButton(panelX + gap + weatherBtnW + gap, weatherY, weatherBtnW, btnH,
                Component.m_237113_("§e☀ " + AdHudLang.get("adhud.weather.clear")),
                b -> selectWeather(0), 0xFFFFAA00);
        this.m_142416_(weatherClearBtn);

        weatherRainBtn = new AdHudButton(panelX + gap + (weatherBtnW + gap) * 2, weatherY, weatherBtnW, btnH,
                Component.m_237113_("§b☔ " + AdHudLang.get("adhud.weather.rain")),
                b -> selectWeather(1), 0xFF5599FF);
        this.m_142416_(weatherRainBtn);

        weatherThunderBtn = new AdHudButton(panelX + gap + (weatherBtnW + gap) * 3, weatherY, weatherBtnW, btnH,
                Component.m_237113_("§8⛈ " + AdHudLang.get("adhud.weather.thunder")),
                b -> selectWeather(2), 0xFF666666);
        this.m_142416_(weatherThunderBtn);

        // ===== Time Section =====
        int timeLabelY = weatherY + btnH + sectionGap;
        // timeLabelY is 45 + 26 + 16 = 87, and the time buttons start 14 lower, at 101. m_88315_
        // draws the label at that same 87.
        int timeY = timeLabelY + 14; // space for label
        // Five buttons fit between six gaps. With panelW = 360 this gives (360 - 36) / 5 = 64.
        int timeBtnW = (panelW - gap * 6) / 5;
        timeNoneBtn = new AdHudButton(panelX + gap, timeY, timeBtnW, btnH,
                Component.m_237113_("§7— " + AdHudLang.get("adhud.time.none")),
                b -> selectTime(-1), 0xFF666666);
        this.m_142416_(timeNoneBtn);

        timeDayBtn = new AdHudButton(panelX + gap + timeBtnW + gap, timeY, timeBtnW, btnH,
                Component.m_237113_("§6☀ " + AdHudLang.get("adhud.time.day")),
                b -> selectTime(0), 0xFFFFAA00);
        this.m_142416_(timeDayBtn);

        timeNoonBtn = new AdHudButton(panelX + gap + (timeBtnW + gap) * 2, timeY, timeBtnW, btnH,
                Component.m_237113_("§e☀ " + AdHudLang.get("adhud.time.noon")),
                b -> selectTime(1), 0xFFFFDD00);
        this.m_142416_(timeNoonBtn);

        timeNightBtn = new AdHudButton(panelX + gap + (timeBtnW + gap) * 3, timeY, timeBtnW, btnH,
                Component.m_237113_("§1☽ " + AdHudLang.get("adhud.time.night")),
                b -> selectTime(2), 0xFF4444AA);
        this.m_142416_(timeNightBtn);

        timeMidnightBtn = new AdHudButton(panelX + gap + (timeBtnW + gap) * 4, timeY, timeBtnW, btnH,
                Component.m_237113_("§8☾ " + AdHudLang.get("adhud.time.midnight")),
                b -> selectTime(3), 0xFF222244);
        this.m_142416_(timeMidnightBtn);

        // ===== Gamemode Section =====
        int gmLabelY = timeY + btnH + sectionGap;
        // gmLabelY is 101 + 26 + 16 = 143 and gmY is 157, matching the gmLabelY that m_88315_
        // computes.
        int gmY = gmLabelY + 14; // space for label
        int gmBtnW = (panelW - gap * 6) / 5;
        gmNoneBtn = new AdHudButton(panelX + gap, gmY, gmBtnW, btnH,
                Component.m_237113_("§7— " + AdHudLang.get("adhud.gamemode.none")),
                b -> selectGamemode(-1), 0xFF666666);
        this.m_142416_(gmNoneBtn);

        gmSurvivalBtn = new AdHudButton(panelX + gap + gmBtnW + gap, gmY, gmBtnW, btnH,
                Component.m_237113_("§c⚔ " + AdHudLang.get("adhud.gamemode.survival")),
                b -> selectGamemode(0), 0xFFFF5555);
        this.m_142416_(gmSurvivalBtn);

        gmCreativeBtn = new AdHudButton(panelX + gap + (gmBtnW + gap) * 2, gmY, gmBtnW, btnH,
                Component.m_237113_("§a✎ " + AdHudLang.get("adhud.gamemode.creative")),
                b -> selectGamemode(1), 0xFF55FF55);
        this.m_142416_(gmCreativeBtn);

        gmAdventureBtn = new AdHudButton(panelX + gap + (gmBtnW + gap) * 3, gmY, gmBtnW, btnH,
                Component.m_237113_("§6⚠ " + AdHudLang.get("adhud.gamemode.adventure")),
                b -> selectGamemode(2), 0xFFFFAA00);
        this.m_142416_(gmAdventureBtn);

        gmSpectatorBtn = new AdHudButton(panelX + gap + (gmBtnW + gap) * 4, gmY, gmBtnW, btnH,
                Component.m_237113_("§7◯ " + AdHudLang.get("adhud.gamemode.spectator")),
                b -> selectGamemode(3), 0xFFAAAAAA);
        this.m_142416_(gmSpectatorBtn);

        // ===== Bottom buttons =====
        int bottomY = this.f_96544_ - 38;
        applyBtn = new AdHudButton(cx - 105, bottomY, 100, 24,
                Component.m_237113_("§a✔ " + AdHudLang.get("adhud.button.apply")),
                b -> applyAndClose(), 0xFF00AA00);
        this.m_142416_(applyBtn);

        cancelBtn = new AdHudButton(cx + 5, bottomY, 100, 24,
                Component.m_237113_("§c✖ " + AdHudLang.get("adhud.button.cancel")),
                b -> closeScreen(), 0xFFAA0000);
        this.m_142416_(cancelBtn);

        // Restyling once after creation bolds the None option in each row, since all three
        // selections start at -1.
        updateButtonStyles();
    }

    /**
     * Only one value per row is kept, so picking another option replaces the previous one. Picking
     * None (-1) means that row sends no command.
     */
    private void selectWeather(int weather) {
        this.selectedWeather = weather;
        updateButtonStyles();
    }

    private void selectTime(int time) {
        this.selectedTime = time;
        updateButtonStyles();
    }

    private void selectGamemode(int gm) {
        this.selectedGamemode = gm;
        updateButtonStyles();
    }

    /**
     * Each button is set from a comparison with its row's value, so exactly one label per row ends
     * up bold.
     */
    private void updateButtonStyles() {
        setButtonSelected(weatherNoneBtn, selectedWeather == -1);
        setButtonSelected(weatherClearBtn, selectedWeather == 0);
        setButtonSelected(weatherRainBtn, selectedWeather == 1);
        setButtonSelected(weatherThunderBtn, selectedWeather == 2);
        setButtonSelected(timeNoneBtn, selectedTime == -1);
        setButtonSelected(timeDayBtn, selectedTime == 0);
        setButtonSelected(timeNoonBtn, selectedTime == 1);
        setButtonSelected(timeNightBtn, selectedTime == 2);
        setButtonSelected(timeMidnightBtn, selectedTime == 3);
        setButtonSelected(gmNoneBtn, selectedGamemode == -1);
        setButtonSelected(gmSurvivalBtn, selectedGamemode == 0);
        setButtonSelected(gmCreativeBtn, selectedGamemode == 1);
        setButtonSelected(gmAdventureBtn, selectedGamemode == 2);
        setButtonSelected(gmSpectatorBtn, selectedGamemode == 3);
    }

    /**
     * Selection is shown only by a bold code in the label text; the contains check keeps repeated
     * selection from stacking the code, and deselection strips every occurrence. The code goes after
     * the label's leading colour code, since a colour code ends bold.
     */
    private void setButtonSelected(Button btn, boolean selected) {
        String text = btn.m_6035_().getString();
        if (selected) {
            if (!text.contains("§l")) {
                // A label such as "§e☀ Clear" becomes "§e§l☀ Clear". A label that does not start
                // with § simply gets "§l" in front.
                btn.m_93666_(Component.m_237113_(text.startsWith("§") ? text.substring(0, 2) + "§l" + text.substring(2) : "§l" + text));
            }
        } else {
            btn.m_93666_(Component.m_237113_(text.replace("§l", "")));
        }
    }

    private void applyAndClose() {
        Minecraft mc = Minecraft.m_91087_();
        // Without f_91074_ the method returns before closeScreen, so the screen stays open and the
        // picks are kept.
        if (mc.f_91074_ == null) return;

        // Apply weather
        if (selectedWeather >= 0) {
            String weatherCmd = switch (selectedWeather) {
                case 0 -> "weather clear";
                case 1 -> "weather rain";
                case 2 -> "weather thunder";
                default -> null;
            };
            if (weatherCmd != null) {
                // The command text has no leading slash and is handed to
                // f_91074_.f_108617_.m_246623_.
                mc.f_91074_.f_108617_.m_246623_(weatherCmd);
            }
        }

        // Apply time
        if (selectedTime >= 0) {
            String timeCmd = switch (selectedTime) {
                case 0 -> "time set day";
                case 1 -> "time set noon";
                case 2 -> "time set night";
                case 3 -> "time set midnight";
                default -> null;
            };
            if (timeCmd != null) {
                mc.f_91074_.f_108617_.m_246623_(timeCmd);
            }
        }

        // Apply gamemode
        if (selectedGamemode >= 0) {
            String gmCmd = switch (selectedGamemode) {
                case 0 -> "gamemode survival";
                case 1 -> "gamemode creative";
                case 2 -> "gamemode adventure";
                case 3 -> "gamemode spectator";
                default -> null;
            };
            if (gmCmd != null) {
                mc.f_91074_.f_108617_.m_246623_(gmCmd);
            }
        }

        // The screen closes only after every chosen command has been passed on.
        closeScreen();
    }

    private void closeScreen() {
        // Apply, Cancel and Escape all end here, so the screen given to the constructor is shown
        // again whether or not anything was applied.
        Minecraft.m_91087_().m_91152_(parentScreen);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // The call to m_280273_ comes first, so the title, separator and labels are drawn on top
        // of what it produces.
        this.m_280273_(g);

        int cx = this.f_96543_ / 2;
        int panelW = Math.min(460, this.f_96543_ - 40);
        int panelX = cx - panelW / 2;

        // Title
        g.m_280137_(this.f_96547_, "§l§b" + AdHudLang.get("adhud.weather.title"), cx, 10, 0x00AAFF);

        // Separator
        g.m_280509_(cx - 140, 28, cx + 140, 29, 0xFF444444);

        // Section labels & positions (must match layout above!)
        int gap = 6;
        int sectionGap = 16;
        int btnH = 26;
        int weatherY = 45;

        // The weather label sits at 34, between the separator at 28 and the first row of buttons
        // at 45.
        g.m_280488_(this.f_96547_, "§7▶ " + AdHudLang.get("adhud.weather.weather_section"), panelX + gap, 34, 0xAAAAAA);

        int timeLabelY = weatherY + btnH + sectionGap;
        g.m_280488_(this.f_96547_, "§7▶ " + AdHudLang.get("adhud.weather.time_section"), panelX + gap, timeLabelY, 0xAAAAAA);

        // This adds the same 14-pixel label space that m_7856_ puts before the time buttons: 87 +
        // 14 + 26 + 16 = 143.
        int gmLabelY = timeLabelY + 14 + btnH + sectionGap;
        g.m_280488_(this.f_96547_, "§7▶ " + AdHudLang.get("adhud.weather.gamemode_section"), panelX + gap, gmLabelY, 0xAAAAAA);

        // Hint
        g.m_280137_(this.f_96547_, "§7" + AdHudLang.get("adhud.weather.hint"), cx, this.f_96544_ - 52, 0x888888);

        // The super call comes after the custom text.
        super.m_88315_(g, mx, my, pt);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape returns to the parent without sending anything, and reports the key as handled.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            closeScreen();
            return true;
        }
        // Enter acts like the Apply button. Any other key falls through to the superclass.
        if (keyCode == GLFW.GLFW_KEY_ENTER) {
            applyAndClose();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
