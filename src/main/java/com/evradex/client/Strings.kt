package com.evradex.client

import com.evradex.client.api.Language
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.UserPrefs

/**
 * Each property and function resolves the current language at call time and reads from that
 * language's table. Nothing is cached here, so a change to the stored language preference or to
 * the manifest applies on the very next read. A caller that keeps a returned string in a field
 * keeps the old language until it reads the property again.
 */
object Strings {
    /**
     * Every textN getter repeats the whole lookup: a preference read, a linear search of the
     * manifest's language options, then the table dispatch below. When one text is needed several
     * times in a single pass, read it once into a local.
     */
    val text1: String get() = stringsForLanguage().text1
    val text2: String get() = stringsForLanguage().text2
    val text3: String get() = stringsForLanguage().text3
    val text4: String get() = stringsForLanguage().text4
    val text5: String get() = stringsForLanguage().text5
    val text6: String get() = stringsForLanguage().text6
    val text7: String get() = stringsForLanguage().text7
    val text8: String get() = stringsForLanguage().text8
    val text9: String get() = stringsForLanguage().text9
    val text10: String get() = stringsForLanguage().text10
    val text11: String get() = stringsForLanguage().text11
    val text12: String get() = stringsForLanguage().text12
    val text13: String get() = stringsForLanguage().text13
    val text14: String get() = stringsForLanguage().text14
    val text15: String get() = stringsForLanguage().text15
    val text16: String get() = stringsForLanguage().text16
    val text17: String get() = stringsForLanguage().text17
    val text18: String get() = stringsForLanguage().text18
    val text19: String get() = stringsForLanguage().text19
    val text20: String get() = stringsForLanguage().text20
    val text21: String get() = stringsForLanguage().text21
    val text22: String get() = stringsForLanguage().text22
    val text23: String get() = stringsForLanguage().text23
    val text24: String get() = stringsForLanguage().text24
    val text25: String get() = stringsForLanguage().text25
    val text26: String get() = stringsForLanguage().text26
    val text27: String get() = stringsForLanguage().text27
    val text28: String get() = stringsForLanguage().text28
    val text29: String get() = stringsForLanguage().text29
    val text30: String get() = stringsForLanguage().text30
    val text31: String get() = stringsForLanguage().text31
    val text32: String get() = stringsForLanguage().text32
    val text33: String get() = stringsForLanguage().text33
    val text34: String get() = stringsForLanguage().text34
    val text35: String get() = stringsForLanguage().text35
    val text36: String get() = stringsForLanguage().text36
    val text37: String get() = stringsForLanguage().text37
    val text38: String get() = stringsForLanguage().text38
    val text39: String get() = stringsForLanguage().text39
    val text40: String get() = stringsForLanguage().text40
    val text41: String get() = stringsForLanguage().text41
    val text42: String get() = stringsForLanguage().text42
    val text43: String get() = stringsForLanguage().text43
    val text44: String get() = stringsForLanguage().text44
    val text45: String get() = stringsForLanguage().text45
    val text46: String get() = stringsForLanguage().text46
    val text47: String get() = stringsForLanguage().text47
    val text48: String get() = stringsForLanguage().text48
    val text49: String get() = stringsForLanguage().text49
    val text50: String get() = stringsForLanguage().text50
    val text51: String get() = stringsForLanguage().text51
    val text52: String get() = stringsForLanguage().text52
    val text53: String get() = stringsForLanguage().text53
    val text54: String get() = stringsForLanguage().text54
    val text55: String get() = stringsForLanguage().text55
    val text56: String get() = stringsForLanguage().text56
    val text57: String get() = stringsForLanguage().text57
    val text58: String get() = stringsForLanguage().text58
    val text59: String get() = stringsForLanguage().text59
    val text60: String get() = stringsForLanguage().text60
    val text61: String get() = stringsForLanguage().text61
    val text62: String get() = stringsForLanguage().text62
    val text63: String get() = stringsForLanguage().text63
    val text64: String get() = stringsForLanguage().text64
    val text65: String get() = stringsForLanguage().text65
    val text66: String get() = stringsForLanguage().text66
    val text67: String get() = stringsForLanguage().text67
    val text68: String get() = stringsForLanguage().text68
    val text69: String get() = stringsForLanguage().text69
    val text70: String get() = stringsForLanguage().text70
    val text71: String get() = stringsForLanguage().text71
    val text72: String get() = stringsForLanguage().text72
    val text73: String get() = stringsForLanguage().text73
    val text74: String get() = stringsForLanguage().text74
    val text75: String get() = stringsForLanguage().text75
    val text76: String get() = stringsForLanguage().text76
    val text77: String get() = stringsForLanguage().text77
    val text78: String get() = stringsForLanguage().text78
    val text79: String get() = stringsForLanguage().text79
    val text80: String get() = stringsForLanguage().text80
    val text81: String get() = stringsForLanguage().text81
    val text82: String get() = stringsForLanguage().text82
    val text83: String get() = stringsForLanguage().text83
    val text84: String get() = stringsForLanguage().text84
    val text85: String get() = stringsForLanguage().text85
    val text86: String get() = stringsForLanguage().text86
    val text87: String get() = stringsForLanguage().text87
    val text88: String get() = stringsForLanguage().text88
    val text89: String get() = stringsForLanguage().text89
    val text90: String get() = stringsForLanguage().text90
    val text91: String get() = stringsForLanguage().text91
    val text92: String get() = stringsForLanguage().text92
    val text93: String get() = stringsForLanguage().text93
    val text94: String get() = stringsForLanguage().text94
    val text95: String get() = stringsForLanguage().text95
    val text96: String get() = stringsForLanguage().text96
    val text97: String get() = stringsForLanguage().text97
    val text98: String get() = stringsForLanguage().text98
    val text99: String get() = stringsForLanguage().text99
    val text100: String get() = stringsForLanguage().text100
    val text101: String get() = stringsForLanguage().text101
    val text102: String get() = stringsForLanguage().text102
    val text103: String get() = stringsForLanguage().text103
    val text104: String get() = stringsForLanguage().text104
    val text105: String get() = stringsForLanguage().text105
    val text106: String get() = stringsForLanguage().text106
    val text107: String get() = stringsForLanguage().text107
    val text108: String get() = stringsForLanguage().text108
    val text109: String get() = stringsForLanguage().text109
    val text110: String get() = stringsForLanguage().text110
    val text111: String get() = stringsForLanguage().text111
    val text112: String get() = stringsForLanguage().text112
    val text113: String get() = stringsForLanguage().text113
    val text114: String get() = stringsForLanguage().text114
    val text115: String get() = stringsForLanguage().text115
    val text116: String get() = stringsForLanguage().text116
    val text117: String get() = stringsForLanguage().text117
    val text118: String get() = stringsForLanguage().text118
    val text119: String get() = stringsForLanguage().text119
    val text120: String get() = stringsForLanguage().text120
    val text121: String get() = stringsForLanguage().text121
    val text122: String get() = stringsForLanguage().text122
    val text123: String get() = stringsForLanguage().text123
    val text124: String get() = stringsForLanguage().text124
    val text125: String get() = stringsForLanguage().text125
    val text126: String get() = stringsForLanguage().text126
    val text127: String get() = stringsForLanguage().text127
    val text128: String get() = stringsForLanguage().text128
    val text129: String get() = stringsForLanguage().text129
    val text130: String get() = stringsForLanguage().text130
    val text131: String get() = stringsForLanguage().text131
    val text132: String get() = stringsForLanguage().text132
    val text133: String get() = stringsForLanguage().text133
    val text134: String get() = stringsForLanguage().text134
    val text135: String get() = stringsForLanguage().text135
    val text136: String get() = stringsForLanguage().text136
    val text137: String get() = stringsForLanguage().text137
    val text138: String get() = stringsForLanguage().text138
    val text139: String get() = stringsForLanguage().text139
    val text140: String get() = stringsForLanguage().text140
    val text141: String get() = stringsForLanguage().text141
    val text142: String get() = stringsForLanguage().text142
    val text143: String get() = stringsForLanguage().text143
    val text144: String get() = stringsForLanguage().text144
    val text145: String get() = stringsForLanguage().text145
    val text146: String get() = stringsForLanguage().text146
    val text147: String get() = stringsForLanguage().text147
    val text148: String get() = stringsForLanguage().text148
    val text149: String get() = stringsForLanguage().text149
    val text150: String get() = stringsForLanguage().text150
    val text151: String get() = stringsForLanguage().text151
    val text152: String get() = stringsForLanguage().text152
    val text153: String get() = stringsForLanguage().text153
    val text154: String get() = stringsForLanguage().text154
    val text155: String get() = stringsForLanguage().text155
    val text156: String get() = stringsForLanguage().text156
    val text157: String get() = stringsForLanguage().text157
    val text158: String get() = stringsForLanguage().text158
    val text159: String get() = stringsForLanguage().text159
    val text160: String get() = stringsForLanguage().text160
    val text161: String get() = stringsForLanguage().text161
    val text162: String get() = stringsForLanguage().text162
    val text163: String get() = stringsForLanguage().text163
    val text164: String get() = stringsForLanguage().text164
    val text165: String get() = stringsForLanguage().text165
    val text166: String get() = stringsForLanguage().text166
    val text167: String get() = stringsForLanguage().text167
    val text168: String get() = stringsForLanguage().text168
    val text169: String get() = stringsForLanguage().text169
    val text170: String get() = stringsForLanguage().text170
    val text171: String get() = stringsForLanguage().text171
    val text172: String get() = stringsForLanguage().text172
    val text173: String get() = stringsForLanguage().text173
    val text174: String get() = stringsForLanguage().text174
    val text175: String get() = stringsForLanguage().text175
    val text176: String get() = stringsForLanguage().text176
    val text177: String get() = stringsForLanguage().text177
    val text178: String get() = stringsForLanguage().text178
    val text179: String get() = stringsForLanguage().text179
    val text180: String get() = stringsForLanguage().text180
    val text181: String get() = stringsForLanguage().text181
    val text182: String get() = stringsForLanguage().text182
    val text183: String get() = stringsForLanguage().text183
    val text184: String get() = stringsForLanguage().text184
    val text185: String get() = stringsForLanguage().text185
    val text186: String get() = stringsForLanguage().text186
    val text187: String get() = stringsForLanguage().text187
    val text188: String get() = stringsForLanguage().text188
    val text189: String get() = stringsForLanguage().text189
    val text190: String get() = stringsForLanguage().text190
    val text191: String get() = stringsForLanguage().text191
    val text192: String get() = stringsForLanguage().text192
    val text193: String get() = stringsForLanguage().text193
    val text194: String get() = stringsForLanguage().text194

    /**
     * The argument is typed Any and passed through unchanged. How the value is rendered into the
     * surrounding text is decided by the selected language's LanguageStrings implementation, not
     * here.
     */
    fun textWithArg1(value: Any) = stringsForLanguage().textWithArg1(value)
    fun textWithArg2(value: Any) = stringsForLanguage().textWithArg2(value)
    fun textWithArg3(value: Any) = stringsForLanguage().textWithArg3(value)
    fun textWithArg4(value: Any) = stringsForLanguage().textWithArg4(value)
    fun textWithArg5(value: Any) = stringsForLanguage().textWithArg5(value)
    fun textWithArg6(value: Any) = stringsForLanguage().textWithArg6(value)
    fun textWithArg7(value: Any) = stringsForLanguage().textWithArg7(value)
    fun textWithArg8(value: Any) = stringsForLanguage().textWithArg8(value)
    fun textWithArg9(value: Any) = stringsForLanguage().textWithArg9(value)
    fun textWithArg10(value: Any) = stringsForLanguage().textWithArg10(value)
    fun textWithArg11(value: Any) = stringsForLanguage().textWithArg11(value)
    fun textWithArg12(value: Any) = stringsForLanguage().textWithArg12(value)
    fun textWithArg13(value: Any) = stringsForLanguage().textWithArg13(value)

    /**
     * Get the language stored in the user preferences, else the manifest's default language,
     * or English while no manifest is present.
     */
    fun currentLanguage(): Language = if (hasManifest) {
        (manifest.languageOptions.find { it.language.name == UserPrefs[Key.Language] }
                ?.language
                ?: manifest.defaultLanguage)
    } else {
        // Without a manifest the stored preference is never consulted, so a saved language only
        // takes effect once a manifest exists. With a manifest, two rules apply. The stored string
        // must equal a Language constant's name exactly, which is a case-sensitive comparison.
        // That language must also appear in languageOptions. For example, a stored "FRENCH" still
        // falls back to defaultLanguage when the options list has no French entry. An unset or
        // unrecognised value takes the same fallback.
        Language.ENGLISH
    }

    /**
     * This when has no else branch. Adding a Language constant therefore stops compilation until
     * that constant is mapped to a LanguageStrings object here. Every text property and
     * textWithArg function in this object passes through this dispatch.
     */
    private fun stringsForLanguage(): LanguageStrings = when (currentLanguage()) {
        Language.ENGLISH -> EnglishStrings
        Language.FRENCH -> FrenchStrings
        Language.GERMAN -> GermanStrings
        Language.ITALIAN -> ItalianStrings
        Language.JAPANESE -> JapaneseStrings
        Language.KOREAN -> KoreanStrings
        Language.MANDARIN -> MandarinStrings
        Language.PORTUGUESE -> PortugueseStrings
        Language.RUSSIAN -> RussianStrings
        Language.SPANISH -> SpanishStrings
        Language.TURKISH -> TurkishStrings
    }
}
