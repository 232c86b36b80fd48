package app.startup

/**
 * The application's injector: the type PaisaWatchApplication reads its component as. The
 * Application builds its worker factory from the component itself, so nothing is injected here.
 */
interface AppComponent
