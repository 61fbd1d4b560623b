/*
 * Shows a centred text value over a skin background, optionally placed between empty square spacer
 * cells and followed by a "plus" button. The value starts as "0", and setValue and setText both
 * replace it. The three-argument constructor uses the "simple" label style.
 */
package com.cynedex.game.elements.labelactors;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;

public class GeneralLabel extends Table{

    private Label label;

    private Button plusButton = null;

    private ClickListener plusListener = null;

    public GeneralLabel(String backgroundName, float leftSpace, float rightSpace){
        this( backgroundName, leftSpace, rightSpace, "simple");
    }

    public GeneralLabel( String backgroundName, float leftSpace, float rightSpace, String labelStyle){
        super();
        label = InterfaceManager.createLabel( labelStyle);
        label.setAlignment(Align.center);
        label.setText("0");
        setBackground( LoadingManager.getMainSkin().getDrawable(backgroundName));
        // A spacer is added only for a positive size, and it is square: its width and height are
        // both the given value. Zero or less adds no cell.
        if( leftSpace>0){
            add().width(leftSpace).height(leftSpace);
        }
        // expand lets the label take all the space the spacers and any plus button leave over.
        add( label).expand();
        if( rightSpace>0){
            add().width(rightSpace).height(rightSpace);
        }
    }

    public void addPlusButton( ClickListener clickListener, float size, float pad){
        // Repeated calls reuse the first button, keeping its size and padding. The previous
        // listener is removed, so only the newest one stays attached beside the button's own.
        if( plusButton == null){
            plusButton = InterfaceManager.createButton("plus");
            // The button is appended to the same row, after the right spacer if there is one.
            add( plusButton).width(size).height(size).pad(pad);
        }else{
            plusButton.removeListener(plusListener);
        }

        plusListener = clickListener;
        plusButton.addListener(clickListener);
    }

    public void setValue( int value){
        label.setText( value);
    }

    public void setText( String text){
        label.setText(text);
    }
}
