/*
 * Reuses the inherited message window as a warning to explore the picture by touch before
 * answering, at a fixed size and position.
 */
package com.cynedex.game.elements.windows.tutorials;

import com.cynedex.game.elements.windows.MessageWindow;

public class WarningUnswerWindow extends MessageWindow{

    public WarningUnswerWindow(){
        setTitle("НЕ ТОРОПИСЬ!");
        setDescription("Сначала води пальцем по полотну. Как поймешь, что на картинке, " +
                "жмакай на ответ");
        setWidth(860);
        setHeight(440);
        setX(110);
        setY(740);
    }

}
