/*
 * Builds the visual of a Persona once: a stack of coin circle, initials label, image view and
 * presence badge, next to a column with the main and secondary text. Both texts are bound to the
 * control. Everything that depends on size, image or presence is set in refresh, which runs once
 * at construction and again whenever size, presence, text, image or showImage changes.
 */
package org.cymeren.javafx.skin;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.Persona;
import org.cymeren.javafx.PresenceState;

/**
 * Draws a Persona: a coin of the persona's size showing the image (if shown) or the initials,
 * a presence badge on the coin and the texts beside it. The secondary text is shown from size 40
 * upwards, no text at size 8.
 */
public class PersonaSkin extends SkinBase<Persona> {

	private Circle coin;
	private Label initials;
	private ImageView iView;
	private Circle badge;
	private Label text;
	private Label secondary;

	//-------------------------------------------------------------------
	public PersonaSkin(Persona control) {
		super(control);
		coin = new Circle();
		coin.getStyleClass().add("persona-coin");
		initials = new Label();
		initials.getStyleClass().add("persona-initials");
		iView = new ImageView();
		iView.setPreserveRatio(true);
		badge = new Circle();
		badge.setStroke(Color.WHITE);
		StackPane coinStack = new StackPane(coin, initials, iView, badge);
		StackPane.setAlignment(badge, Pos.BOTTOM_RIGHT);

		text = new Label();
		text.getStyleClass().add(JavaFXConstants.STYLE_HEADING5);
		text.textProperty().bind(control.textProperty());
		secondary = new Label();
		secondary.getStyleClass().add(JavaFXConstants.STYLE_TEXT_SECONDARY);
		secondary.textProperty().bind(control.secondaryTextProperty());
		VBox texts = new VBox(2, text, secondary);
		texts.setAlignment(Pos.CENTER_LEFT);

		HBox layout = new HBox(10, coinStack, texts);
		layout.setAlignment(Pos.CENTER_LEFT);
		layout.getStyleClass().add("persona");
		getChildren().add(layout);

		// secondaryText needs no listener, because its label is bound and its visibility depends
		// on size alone.
		control.sizeProperty().addListener( (ov,o,n) -> refresh());
		control.presenceProperty().addListener( (ov,o,n) -> refresh());
		control.textProperty().addListener( (ov,o,n) -> refresh());
		control.imageProperty().addListener( (ov,o,n) -> refresh());
		control.showImageProperty().addListener( (ov,o,n) -> refresh());
		refresh();
	}

	//-------------------------------------------------------------------
	private void refresh() {
		Persona persona = getSkinnable();
		// The size value is used as the coin diameter in pixels.
		int size = persona.getSize().asInteger();
		coin.setRadius(size/2.0);
		iView.setFitHeight(size);
		iView.setFitWidth(size);
		// A new circular clip of the same diameter crops the image to the coin; with
		// preserveRatio, a non-square image fills only one side of the square.
		iView.setClip(new Circle(size/2.0, size/2.0, size/2.0));
		boolean withImage = persona.isShowImage() && persona.getImage()!=null;
		iView.setImage(withImage ? persona.getImage() : null);
		iView.setVisible(withImage);
		// Initials are hidden below size 24 and whenever the image is shown. Their font is 40
		// percent of the size, so 16px at size 40.
		initials.setVisible(!withImage && size>=24);
		initials.setText(initials(persona.getText()));
		initials.setStyle("-fx-font-size: "+(size*0.4)+"px");

		PresenceState presence = persona.getPresence();
		badge.setVisible(presence!=null && presence!=PresenceState.UNKNOWN);
		// Never smaller than 3: size 16 gives 3, size 40 gives 5.
		badge.setRadius(Math.max(3, size/8.0));
		badge.setFill(colorOf(presence));

		text.setVisible(size>8);
		// Unmanaged labels take no room in the text column, so a hidden text leaves no gap.
		text.setManaged(size>8);
		secondary.setVisible(size>=40);
		secondary.setManaged(size>=40);
	}

	//-------------------------------------------------------------------
	private static String initials(String name) {
		if (name==null || name.isBlank())
			return "";
		StringBuilder buf = new StringBuilder();
		// Trimming first keeps the split from producing an empty first word. Only the first
		// letters of the first two words are taken, so "anna maria lee" gives "AM".
		for (String word : name.trim().split("\\s+")) {
			if (buf.length()<2)
				buf.append(Character.toUpperCase(word.charAt(0)));
		}
		return buf.toString();
	}

	//-------------------------------------------------------------------
	private static Color colorOf(PresenceState state) {
		// Null and UNKNOWN both map to transparent, and refresh also hides the badge for them.
		if (state==null) return Color.TRANSPARENT;
		switch (state) {
		case AVAILABLE: return Color.web("#6bb700");
		case AWAY     : return Color.web("#ffaa44");
		case BUSY     : return Color.web("#c50f1f");
		case OFFLINE  : return Color.web("#8a8886");
		default       : return Color.TRANSPARENT;
		}
	}

}
