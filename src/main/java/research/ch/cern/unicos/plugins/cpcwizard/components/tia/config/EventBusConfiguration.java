package research.ch.cern.unicos.plugins.cpcwizard.components.tia.config;

import java.util.function.Consumer;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import research.ch.cern.unicos.wizard.event.ViewEvent;
import research.ch.cern.unicos.wizard.event.ViewEventBus;
import research.ch.cern.unicos.wizard.event.ViewEventBusDefault;

/**
 * Defines all beans and data structures used for event handling.
 *
 */
@Configuration
public class EventBusConfiguration {

  /**
   * @return event bus for {@link ViewEvent view events}
   */
  @Bean
  public ViewEventBus viewEventBus() {
    // This is the single bus shared by every subscriber and publisher in this context.
    return new ViewEventBusDefault();
  }

  /**
   * @param viewEventBus Event bus for {@link ViewEvent view events}
   * @return object that fires an event on {@link ViewEventBus}
   */
  @Bean
  public Consumer<ViewEvent> viewEventBusFire(ViewEventBus viewEventBus) {
    // Publishers get firing as a plain Consumer, so they do not depend on the bus type.
    return viewEventBus::fire;
  }
}
