/*
 * Event passed to content listeners, carrying only the object that fired it.
 */
package drariro.controle;

import java.util.EventObject;

public class EventoConteudo extends EventObject{
    
    public EventoConteudo(Object fonte) {
        super(fonte);
    }
    
}
