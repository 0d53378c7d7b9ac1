package util.text;

/**
 * Base of the string to number conversions. The platform-neutral parsers in StringToNumberKt
 * extend it, and it holds no members of its own that they call.
 */
class StringConversionsBase {
}
