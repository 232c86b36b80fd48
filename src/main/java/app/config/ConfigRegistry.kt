package app.config

/** The registry AppUtils.instance holds; nothing reads a member of it. */
class ConfigRegistry
