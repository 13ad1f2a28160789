// Stand-in for AigeStudio DatePicker 2.x: holds the theme every DatePicker draws with.
package cn.aigestudio.datepicker.bizs.themes;

import android.graphics.Color;

public class DPTManager {

    private static DPTManager instance;

    private DPTheme theme = new DPTheme() {
        @Override
        public int colorBG() {
            return Color.WHITE;
        }

        @Override
        public int colorBGCircle() {
            return 0x553F51B5;
        }

        @Override
        public int colorTitleBG() {
            return 0xFF3F51B5;
        }

        @Override
        public int colorTitle() {
            return Color.WHITE;
        }

        @Override
        public int colorToday() {
            return 0x33FF9800;
        }

        @Override
        public int colorG() {
            return 0xFF333333;
        }

        @Override
        public int colorF() {
            return Color.GRAY;
        }

        @Override
        public int colorWeekend() {
            return 0xFFE53935;
        }

        @Override
        public int colorHoliday() {
            return Color.GRAY;
        }
    };

    private DPTManager() {
    }

    public static DPTManager getInstance() {
        if (instance == null) {
            instance = new DPTManager();
        }
        return instance;
    }

    /**
     * Applies to DatePickers built or changed after this call.
     */
    public void initCalendar(DPTheme theme) {
        this.theme = theme;
    }

    public int colorBG() {
        return theme.colorBG();
    }

    public int colorBGCircle() {
        return theme.colorBGCircle();
    }

    public int colorTitleBG() {
        return theme.colorTitleBG();
    }

    public int colorTitle() {
        return theme.colorTitle();
    }

    public int colorToday() {
        return theme.colorToday();
    }

    public int colorG() {
        return theme.colorG();
    }

    public int colorWeekend() {
        return theme.colorWeekend();
    }
}
