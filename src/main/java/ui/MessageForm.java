package ui;

import javax.microedition.lcdui.Form;

public final class MessageForm extends Form {
    // type is the kind of message; 'e' is an error, the only kind the code shows
    public MessageForm(String title, String text, char type) {
        super(title);
        append(text);
    }
}
