/*
 * Builds the main game screen on a 1080x1920 area: a background table stacks a header panel, an
 * empty 1060x1060 slot for the figure and six empty button rows. Six text buttons are then placed
 * by hand from those rows' cell sizes and added as direct children rather than table cells. The
 * figure, two item buttons and a hidden texImage are layered on top, and updateCoords caches the
 * figure's bounds so callers and texImage share one set of coordinates. The gray message actor
 * stays null until prepareGrayMessageActor is called, and dispose only releases the figure.
 */
package com.cynedex.game.elements.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.PieceFigure;
import com.cynedex.game.elements.Star;
import com.cynedex.game.elements.itemelements.ItemButton;
import com.cynedex.game.elements.tutorialelems.GrayMessageActor;
import com.cynedex.game.screens.controllers.CategoryController;

public class MainPanel extends Group {
    private GrayMessageActor grayMessageActor = null;
    private Table table;
    private Button backButton;
    private Button tabButton;
    private Label clickLabel;
    private Label rewardLabel;
    private Label figCountLabel;
    private Star[] stars;
    private TextButton[] buttons;
    private PieceFigure pieceFigure;
    private ItemButton wrongAnsButton;
    private ItemButton bombButton;
    private Image texImage;

    /**
     * Cached copy of the figure's bounds, filled by updateCoords; the fields do not follow later
     * moves of the figure on their own.
     */
    private float pieceX;
    private float pieceY;
    private float pieceWidth;
    private float pieceHeight;

    public MainPanel(CategoryController categoryController) {

        // Frame drawn behind the figure, with the same 1060x1060 bounds at (10, 700) that
        // pieceFigure gets below.
        Image panelFigImage = InterfaceManager.createImage("pieceFigPanel");
        panelFigImage.setWidth(1060);
        panelFigImage.setHeight(1060);
        panelFigImage.setX(10);
        panelFigImage.setY(700);

        addActor(panelFigImage);

        table = new Table();
        table.background(LoadingManager.getMainBackground());

        Table panel = new Table();

        backButton = InterfaceManager.createButton("game_back");
        tabButton = InterfaceManager.createButton("game_set");
        clickLabel = InterfaceManager.createClickDigLabel();
        rewardLabel = InterfaceManager.createRewardDigLabel();
        figCountLabel = InterfaceManager.createClickDigLabel();
        figCountLabel.setAlignment(Align.center);
        stars = InterfaceManager.createStars();

        InterfaceManager.preparePanel(panel, backButton, tabButton, clickLabel, rewardLabel, figCountLabel, stars);

        table.add(panel).row();

        // Empty spacer row that reserves room for the figure; the figure itself is not placed in
        // the table.
        table.add().width(1060).height(1060).fill().padBottom(20).row();

        buttons = new TextButton[]{
                InterfaceManager.createTextButton("default"),
                InterfaceManager.createTextButton("default"),
                InterfaceManager.createTextButton("default"),
                InterfaceManager.createTextButton("default"),
                InterfaceManager.createTextButton("default"),
                InterfaceManager.createTextButton("default"),
        };
        for (int i = 0; i < buttons.length; i++) {
            // Each row is an empty placeholder cell whose sizes and padding are read back below to
            // position the matching button.
            table.add().height(105).padLeft(230).padTop(5).padBottom(5).width(840).align(Align.left).row();
        }

        table.setX(0);
        table.setY(0);
        table.setWidth(1080);
        table.setHeight(1920);

        addActor(table);

        // The first two cells are the header panel and the figure spacer; their padded heights
        // give the offset from the top where the button rows start. The spacer alone contributes 0
        // + 20 + 1060 = 1080.
        Array<Cell> cells = table.getCells();
        float height = 0;
        for (int i = 0; i < 2; i++) {
            Cell cell = cells.get(i);
            height += cell.getPadTop() + cell.getPadBottom() + cell.getPrefHeight();
        }
        float totalHeight = 0;
        for (int i = 0; i < buttons.length; i++) {
            // Picks the last six cells, which are the button rows, in top-to-bottom order.
            Cell cell = cells.get(cells.size - buttons.length + i);
            TextButton textButton = buttons[i];
            // Each row adds 5 + 5 + 105 = 115, so button 0 lands at 1920 - height - 115 and button
            // 5 at 1920 - height - 690; y counts upward from the bottom.
            totalHeight += cell.getPadTop() + cell.getPadBottom() + cell.getPrefHeight();
            float y = table.getHeight() - height - totalHeight;
            // getPadX is the sum of left and right padding, which is 230 when only padLeft is set.
            textButton.setX(cell.getPadX());
            textButton.setY(y);
            textButton.setWidth(cell.getPrefWidth());
            textButton.setHeight(cell.getPrefHeight());
            addActor(textButton);
        }

        pieceFigure = new PieceFigure();
        pieceFigure.setWidth(1060);
        pieceFigure.setHeight(1060);
        pieceFigure.setX(10);
        pieceFigure.setY(700);
        // The figure starts fully transparent.
        pieceFigure.setColor(1, 1, 1, 0);
        pieceFigure.setMovingMode(true);

        wrongAnsButton = new ItemButton(categoryController.getWrongAnsItem());
        wrongAnsButton.setX(10);
        wrongAnsButton.setY(10);

        bombButton = new ItemButton(categoryController.getBombItem());
        bombButton.setX(10);
        bombButton.setY(370);

        addActor(wrongAnsButton);
        addActor(bombButton);
        addActor(pieceFigure);
        // Must run after pieceFigure exists, because texImage below takes its position and size
        // from the cached fields; earlier they would all still be 0.
        updateCoords();

        texImage = new Image();
        texImage.setVisible(false);
        texImage.setPosition(pieceX, pieceY);
        texImage.setSize(pieceWidth, pieceHeight);

        addActor(texImage);
        // The figure ignores touches, so presses over its area go to the actors beneath it.
        pieceFigure.setTouchable(Touchable.disabled);
    }

    public float getPieceX() {
        return pieceX;
    }

    public float getPieceY() {
        return pieceY;
    }

    public float getPieceWidth() {
        return pieceWidth;
    }

    public float getPieceHeight() {
        return pieceHeight;
    }

    public PieceFigure getPieceFigure() {
        return pieceFigure;
    }

    public TextButton[] getButtons() {
        return buttons;
    }

    public Button getBackButton() {
        return backButton;
    }

    public Button getTabButton() {
        return tabButton;
    }

    public ItemButton getWrongAnsButton() {
        return wrongAnsButton;
    }

    public ItemButton getBombButton() {
        return bombButton;
    }

    public Image getTexImage() {
        return texImage;
    }

    public Star[] getStars() {
        return stars;
    }

    public Label getRewardLabel() {
        return rewardLabel;
    }

    public GrayMessageActor getGrayMessageActor() {
        return grayMessageActor;
    }

    /**
     * Adds a full-screen message actor last so it draws above every other child. A second call
     * adds another actor and overwrites the reference to the first.
     */
    public void prepareGrayMessageActor() {
        grayMessageActor = InterfaceManager.createMessageActor();
        grayMessageActor.setText("Message");
        grayMessageActor.setX(0);
        grayMessageActor.setY(0);
        grayMessageActor.setWidth(1080);
        grayMessageActor.setHeight(1920);
        addActor(grayMessageActor);
    }

    /**
     * Call again after moving or resizing the figure so getPieceX and the related getters report
     * current values.
     */
    public void updateCoords() {
        if (pieceFigure != null) {
            pieceX = pieceFigure.getX();
            pieceY = pieceFigure.getY();
            pieceWidth = pieceFigure.getWidth();
            pieceHeight = pieceFigure.getHeight();
        }
    }

    public void setClicks(int value) {
        InterfaceManager.setClickValue(clickLabel, value);
    }
    public void setMaxClicks(int value) {
        InterfaceManager.setMaxClickValue(rewardLabel, value);
    }
    /**
     * For example, setFigCount(3, 10) shows "3/10".
     */
    public void setFigCount(int count, int maxFigCount) {
        figCountLabel.setText(count + "/" + maxFigCount);
    }

    public void dispose() {
        pieceFigure.dispose();
    }

}
