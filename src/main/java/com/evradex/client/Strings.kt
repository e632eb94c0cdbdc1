/*
 * Gives the app's display texts in the user's chosen language, and works out that language again
 * on every read. Every text accessor calls stringsForLanguage, which takes the Language from
 * currentLanguage and maps it to one per-language table object; that table's member of the same
 * name produces the text. currentLanguage matches the stored preference against the manifest's
 * language options. Failing a match it uses the manifest default, or English while no manifest is
 * present. Nothing is cached, so a preference change shows on the next read, but a string a caller
 * already holds keeps its old language.
 */
package com.evradex.client

import com.evradex.client.api.Language
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.UserPrefs

object Strings {
    /**
     * A getter with no backing field that returns the object itself, so Strings.instance.text1 and
     * Strings.text1 make the same call and pick the language the same way.
     */
    val instance get() = this

    /**
     * Each textN getter has no backing field, so every read runs stringsForLanguage, which may
     * read the preference and search the manifest's options again. Filling a screen with twenty
     * texts repeats that lookup twenty times. If the preference changes between two reads, the two
     * texts can come from different tables.
     */
    val text1: String get() = stringsForLanguage().text1
    val text2: String get() = stringsForLanguage().text2
    /**
     * A caller that wants a text to follow a later language change must read it again, for example
     * when a screen is shown again, rather than keep the String it got earlier.
     */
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
    /**
     * The getters declare String, so the table's textN must have a non-null String type; a member
     * typed String? would stop this line compiling instead of yielding null when read.
     */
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
    /**
     * Adding a text means adding a same-named member to LanguageStrings and a getter here. The
     * member is read through the LanguageStrings type, so whichever of the eleven table objects is
     * selected answers it.
     */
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
    /**
     * The numbers are only names: text194 forwards to the table's text194, and nothing here
     * relates one number to another. A caller reading the wrong number gets another text with no
     * error.
     */
    val text194: String get() = stringsForLanguage().text194

    /**
     * Each textWithArgN forwards its one value to the table member of the same name and returns
     * that member's result, with the return type inferred from the table rather than declared
     * here. The parameter is non-null Any, so a caller holding a nullable value must resolve the
     * null before calling.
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
    /**
     * These are numbered like textN but are separate table members, so textWithArg10 and text10
     * share nothing but the digit.
     */
    fun textWithArg10(value: Any) = stringsForLanguage().textWithArg10(value)
    fun textWithArg11(value: Any) = stringsForLanguage().textWithArg11(value)
    fun textWithArg12(value: Any) = stringsForLanguage().textWithArg12(value)
    /**
     * Every accessor in this object that takes a parameter takes exactly one value; a text that
     * needs two inserted values would need a new member on the table and here.
     */
    fun textWithArg13(value: Any) = stringsForLanguage().textWithArg13(value)

    /**
     * The table members callers read through Strings.
     */
    fun monday() = stringsForLanguage().monday()
    /**
     * Like monday, this passes no argument and returns what the selected table's member of the
     * same name returns, with the type inferred from it.
     */
    fun sunday() = stringsForLanguage().sunday()
    fun y0() = stringsForLanguage().y0()
    fun z0() = stringsForLanguage().z0()

    /**
     * The texts the screens read by name, from the selected language's table. Some are read both
     * as a property and as a call, so both forms exist.
     */
    fun accountTitle() = stringsForLanguage().accountTitle()
    /**
     * A val that calls a table function: the getter invokes addToFavorites() on each read, so the
     * property form is no cheaper than the call form and does not fix the text at first access.
     */
    val addToFavorites: String get() = stringsForLanguage().addToFavorites()
    fun agreeText() = stringsForLanguage().agreeText()
    fun allSequencesLabel() = stringsForLanguage().allSequencesLabel()
    val alternateUpdatePasswordTitle: String get() = stringsForLanguage().alternateUpdatePasswordTitle()
    fun amazonLinkText() = stringsForLanguage().amazonLinkText()
    fun appsTitle() = stringsForLanguage().appsTitle()
    val audioBalanceLeft: String get() = stringsForLanguage().audioBalanceLeft()
    val audioBalanceRight: String get() = stringsForLanguage().audioBalanceRight()
    /**
     * autoRenewOffStatus and autoRenewOnStatus are two members. Choosing between them by the
     * renewal state is left to the caller, since this object holds no state besides what
     * currentLanguage reads.
     */
    fun autoRenewOffStatus() = stringsForLanguage().autoRenewOffStatus()
    fun autoRenewOnStatus() = stringsForLanguage().autoRenewOnStatus()
    /**
     * back, backButtonText and backText each forward to their own table member and none is built
     * from another, so a translation changed for one leaves the others as they were.
     */
    val back: String get() = stringsForLanguage().back()
    val backButtonText: String get() = stringsForLanguage().backButtonText()
    fun backText() = stringsForLanguage().backText()
    /**
     * The activity words come as a plain member and a Title member, as with barre and barreTitle
     * or hiit and hiitTitle. These are separate table entries, so their translations may differ.
     */
    fun barre() = stringsForLanguage().barre()
    fun barreTitle() = stringsForLanguage().barreTitle()
    val beginPlayback: String get() = stringsForLanguage().beginPlayback()
    fun breathing() = stringsForLanguage().breathing()
    fun breathingTitle() = stringsForLanguage().breathingTitle()
    /**
     * Kotlin allows a property and a function with the same name in one object, so Strings.cancel
     * and Strings.cancel() both compile and both reach the table's cancel(). The table needs only
     * one member for the pair.
     */
    val cancel: String get() = stringsForLanguage().cancel()
    fun cancel() = stringsForLanguage().cancel()
    fun cancelDownloadMessage() = stringsForLanguage().cancelDownloadMessage()
    fun cancelDownloadTitle() = stringsForLanguage().cancelDownloadTitle()
    fun cancelLabel() = stringsForLanguage().cancelLabel()
    val cancelTitle: String get() = stringsForLanguage().cancelTitle()
    val castDevice: String get() = stringsForLanguage().castDevice()
    fun changePasswordTitle() = stringsForLanguage().changePasswordTitle()
    val changePlaylistTypeMessage: String get() = stringsForLanguage().changePlaylistTypeMessage()
    fun clearAllHistoryLabel() = stringsForLanguage().clearAllHistoryLabel()
    fun clearHistoryLabel() = stringsForLanguage().clearHistoryLabel()
    fun clearHistoryMessage() = stringsForLanguage().clearHistoryMessage()
    fun clearHistoryTitle() = stringsForLanguage().clearHistoryTitle()
    fun closeButtonText() = stringsForLanguage().closeButtonText()
    fun closeLabel() = stringsForLanguage().closeLabel()
    fun communityLabel() = stringsForLanguage().communityLabel()
    /**
     * As with cancel, deleting either the val or the fun breaks only the callers that use that
     * form, while renaming the table's confirm() breaks both.
     */
    val confirm: String get() = stringsForLanguage().confirm()
    fun confirm() = stringsForLanguage().confirm()
    val confirmPassword: String get() = stringsForLanguage().confirmPassword()
    fun continueLabel() = stringsForLanguage().continueLabel()
    val createAccountTitle: String get() = stringsForLanguage().createAccountTitle()
    val createOfflinePracticeButton: String get() = stringsForLanguage().createOfflinePracticeButton()
    fun createOfflinePracticeMessage() = stringsForLanguage().createOfflinePracticeMessage()
    fun dataSectionTitle() = stringsForLanguage().dataSectionTitle()
    fun dataTitle() = stringsForLanguage().dataTitle()
    fun declineButton() = stringsForLanguage().declineButton()
    fun declineSignUpOption() = stringsForLanguage().declineSignUpOption()
    fun defaultSettingName() = stringsForLanguage().defaultSettingName()
    fun delete() = stringsForLanguage().delete()
    fun deleteAccountLabel() = stringsForLanguage().deleteAccountLabel()
    fun deleteAccountMessage() = stringsForLanguage().deleteAccountMessage()
    fun deleteAccountTitle() = stringsForLanguage().deleteAccountTitle()
    fun deleteActiveSubscription() = stringsForLanguage().deleteActiveSubscription()
    fun deleteCancelledSubscription() = stringsForLanguage().deleteCancelledSubscription()
    fun deleteNoSubscription() = stringsForLanguage().deleteNoSubscription()
    fun deletePracticeMessage() = stringsForLanguage().deletePracticeMessage()
    fun deletePracticeTitle() = stringsForLanguage().deletePracticeTitle()
    fun dismiss() = stringsForLanguage().dismiss()
    /**
     * displaySanskritNames and displayEnglishNames are separate members. The selected language
     * changes their wording, while which of the two a caller shows is decided outside this object.
     */
    fun displaySanskritNames() = stringsForLanguage().displaySanskritNames()
    fun displayEnglishNames() = stringsForLanguage().displayEnglishNames()
    val download: String get() = stringsForLanguage().download()
    fun downloadFailedMessage() = stringsForLanguage().downloadFailedMessage()
    fun downloadFailedTitle() = stringsForLanguage().downloadFailedTitle()
    val editName: String get() = stringsForLanguage().editName()
    fun editNameMessage() = stringsForLanguage().editNameMessage()
    fun editNameTitle() = stringsForLanguage().editNameTitle()
    val emailHint: String get() = stringsForLanguage().emailHint()
    fun emailLabel() = stringsForLanguage().emailLabel()
    fun emailRequired() = stringsForLanguage().emailRequired()
    val emailSignInPrompt: String get() = stringsForLanguage().emailSignInPrompt()
    fun emailTitle() = stringsForLanguage().emailTitle()
    fun enterCodeLabel() = stringsForLanguage().enterCodeLabel()
    fun enterCodeTitle() = stringsForLanguage().enterCodeTitle()
    val enterEmailMessage: String get() = stringsForLanguage().enterEmailMessage()
    val errorTitle: String get() = stringsForLanguage().errorTitle()
    fun errorTitle() = stringsForLanguage().errorTitle()
    fun exercises() = stringsForLanguage().exercises()
    fun exitPracticeMessage() = stringsForLanguage().exitPracticeMessage()
    fun exitPracticeTitle() = stringsForLanguage().exitPracticeTitle()
    /**
     * The value reaches the table's expiresOn unchanged, and any formatting of it into the text is
     * done there, so the same call can render differently per language.
     */
    fun expiresOn(value: Any) = stringsForLanguage().expiresOn(value)
    fun facebookErrorMessage() = stringsForLanguage().facebookErrorMessage()
    fun facebookLabel() = stringsForLanguage().facebookLabel()
    fun facebookMissingEmailMessage() = stringsForLanguage().facebookMissingEmailMessage()
    fun facebookSignIn() = stringsForLanguage().facebookSignIn()
    val facebookTokenMissingMessage: String get() = stringsForLanguage().facebookTokenMissingMessage()
    val fallbackErrorMessage: String get() = stringsForLanguage().fallbackErrorMessage()
    val feedback: String get() = stringsForLanguage().feedback()
    fun feedbackHint() = stringsForLanguage().feedbackHint()
    val feedbackText: String get() = stringsForLanguage().feedbackText()
    fun fetchFailedTitle() = stringsForLanguage().fetchFailedTitle()
    val finishButton: String get() = stringsForLanguage().finishButton()
    val firstDayOfWeekTitle: String get() = stringsForLanguage().firstDayOfWeekTitle()
    fun followOnFacebook() = stringsForLanguage().followOnFacebook()
    fun followOnInstagram() = stringsForLanguage().followOnInstagram()
    val forgotPassword: String get() = stringsForLanguage().forgotPassword()
    fun forgotPassword() = stringsForLanguage().forgotPassword()
    fun forgotPasswordInvalidEmailMessage() = stringsForLanguage().forgotPasswordInvalidEmailMessage()
    fun forgotPasswordOption() = stringsForLanguage().forgotPasswordOption()
    fun forgotPasswordSent() = stringsForLanguage().forgotPasswordSent()
    val forgotPasswordTitle: String get() = stringsForLanguage().forgotPasswordTitle()
    /**
     * formatHours and formatMinutes accept any value and leave all formatting to the table, so
     * this object does no unit conversion. A caller holding a duration in another unit must
     * convert it before choosing which of the two to call.
     */
    fun formatHours(value: Any) = stringsForLanguage().formatHours(value)
    fun formatMinutes(value: Any) = stringsForLanguage().formatMinutes(value)
    fun goalStreakLabel() = stringsForLanguage().goalStreakLabel()
    fun goalStreakTitle() = stringsForLanguage().goalStreakTitle()
    val goalTitle: String get() = stringsForLanguage().goalTitle()
    fun googleFitFailure() = stringsForLanguage().googleFitFailure()
    fun googleFitLabel() = stringsForLanguage().googleFitLabel()
    fun googleFitOffMessage() = stringsForLanguage().googleFitOffMessage()
    fun googleFitOnMessage() = stringsForLanguage().googleFitOnMessage()
    fun googleFitSuccess() = stringsForLanguage().googleFitSuccess()
    fun googleLabel() = stringsForLanguage().googleLabel()
    fun googleSignIn() = stringsForLanguage().googleSignIn()
    fun healthLinked() = stringsForLanguage().healthLinked()
    fun healthPermissionDenied() = stringsForLanguage().healthPermissionDenied()
    fun healthUnsupported() = stringsForLanguage().healthUnsupported()
    fun hiit() = stringsForLanguage().hiit()
    fun hiitTitle() = stringsForLanguage().hiitTitle()
    val historyToggleFirstLabel: String get() = stringsForLanguage().historyToggleFirstLabel()
    val historyToggleSecondLabel: String get() = stringsForLanguage().historyToggleSecondLabel()
    fun incorrectEmailFormat() = stringsForLanguage().incorrectEmailFormat()
    fun introTitle() = stringsForLanguage().introTitle()
    fun invalidEmail() = stringsForLanguage().invalidEmail()
    val invalidEmailMessage: String get() = stringsForLanguage().invalidEmailMessage()
    fun invalidEmailMessage() = stringsForLanguage().invalidEmailMessage()
    val invalidLengthMessage: String get() = stringsForLanguage().invalidLengthMessage()
    fun invalidLengthMessage() = stringsForLanguage().invalidLengthMessage()
    fun itunesLinkText() = stringsForLanguage().itunesLinkText()
    fun keepTimelineVisible() = stringsForLanguage().keepTimelineVisible()
    /**
     * These texts are themselves translated, so after the user picks a new language the next read
     * shows the language label in that language.
     */
    fun languageLabel() = stringsForLanguage().languageLabel()
    fun languageTitle() = stringsForLanguage().languageTitle()
    fun leaveLabel() = stringsForLanguage().leaveLabel()
    fun linkedSequenceMessage() = stringsForLanguage().linkedSequenceMessage()
    fun linkedSequenceTitle() = stringsForLanguage().linkedSequenceTitle()
    fun linkLabel() = stringsForLanguage().linkLabel()
    fun loginFailedTitle() = stringsForLanguage().loginFailedTitle()
    fun loginLabel() = stringsForLanguage().loginLabel()
    val loginSuccessMessage: String get() = stringsForLanguage().loginSuccessMessage()
    fun loginTitle() = stringsForLanguage().loginTitle()
    fun logoutLabel() = stringsForLanguage().logoutLabel()
    fun logoutOffline() = stringsForLanguage().logoutOffline()
    fun meditation() = stringsForLanguage().meditation()
    fun meditationTitle() = stringsForLanguage().meditationTitle()
    /**
     * minutes takes no value while formatMinutes builds a text around one. They are separate
     * members, so changing one does not change the other.
     */
    val minutes: String get() = stringsForLanguage().minutes()
    fun mirrorVideo() = stringsForLanguage().mirrorVideo()
    fun month() = stringsForLanguage().month()
    fun monthlyLabel() = stringsForLanguage().monthlyLabel()
    fun monthlyPracticesLabel() = stringsForLanguage().monthlyPracticesLabel()
    /**
     * monthlyPracticesTitle and monthlyTimePracticedTitle take a value while the matching Label
     * members take none. The two kinds are separate table members, not one text with an optional
     * argument.
     */
    fun monthlyPracticesTitle(value: Any) = stringsForLanguage().monthlyPracticesTitle(value)
    fun monthlyTimePracticedLabel() = stringsForLanguage().monthlyTimePracticedLabel()
    fun monthlyTimePracticedTitle(value: Any) = stringsForLanguage().monthlyTimePracticedTitle(value)
    fun moreTitle() = stringsForLanguage().moreTitle()
    /**
     * Here the property declares String while the function's type is inferred. If the table's
     * networkErrorMessage() were changed to return a nullable or other type, this property would
     * stop compiling while the function would still compile and pass the new type on.
     */
    val networkErrorMessage: String get() = stringsForLanguage().networkErrorMessage()
    fun networkErrorMessage() = stringsForLanguage().networkErrorMessage()
    val newPassword: String get() = stringsForLanguage().newPassword()
    val newPracticePrompt: String get() = stringsForLanguage().newPracticePrompt()
    val newPracticeText: String get() = stringsForLanguage().newPracticeText()
    val noFavoritesMessage: String get() = stringsForLanguage().noFavoritesMessage()
    val noHistoryMessage: String get() = stringsForLanguage().noHistoryMessage()
    val noOfflinePracticesMessage: String get() = stringsForLanguage().noOfflinePracticesMessage()
    val noPurchasesMessage: String get() = stringsForLanguage().noPurchasesMessage()
    val noPurchasesTitle: String get() = stringsForLanguage().noPurchasesTitle()
    val noSavedPractices: String get() = stringsForLanguage().noSavedPractices()
    fun noThanks() = stringsForLanguage().noThanks()
    /**
     * The offline download failure texts are separate members from downloadFailedTitle and
     * downloadFailedMessage, so each failure path can show its own wording.
     */
    val offlineDownloadFailedMessage: String get() = stringsForLanguage().offlineDownloadFailedMessage()
    val offlineDownloadFailedTitle: String get() = stringsForLanguage().offlineDownloadFailedTitle()
    fun offlineLanguage() = stringsForLanguage().offlineLanguage()
    val offlineMessage: String get() = stringsForLanguage().offlineMessage()
    val offlinePracticeLimitMessage: String get() = stringsForLanguage().offlinePracticeLimitMessage()
    fun ok() = stringsForLanguage().ok()
    val onboardingFinishButton: String get() = stringsForLanguage().onboardingFinishButton()
    /**
     * openIn forwards its value as given and does not check it, so whatever the caller passes is
     * what the table receives.
     */
    fun openIn(value: Any) = stringsForLanguage().openIn(value)
    fun originalTitle() = stringsForLanguage().originalTitle()
    val passwordHint: String get() = stringsForLanguage().passwordHint()
    fun passwordLabel() = stringsForLanguage().passwordLabel()
    fun passwordRequiredForFacebook() = stringsForLanguage().passwordRequiredForFacebook()
    fun passwordRequiredForGoogle() = stringsForLanguage().passwordRequiredForGoogle()
    fun passwordResetSentMessage() = stringsForLanguage().passwordResetSentMessage()
    fun passwordsDoNotMatchMessage() = stringsForLanguage().passwordsDoNotMatchMessage()
    fun passwordTooShort() = stringsForLanguage().passwordTooShort()
    val passwordTooShortMessage: String get() = stringsForLanguage().passwordTooShortMessage()
    fun passwordTooShortMessage() = stringsForLanguage().passwordTooShortMessage()
    /**
     * percent and percentText are separate table members taking the same kind of argument; which
     * one a caller uses decides which table text wraps the value.
     */
    fun percent(value: Any) = stringsForLanguage().percent(value)
    fun percentText(value: Any) = stringsForLanguage().percentText(value)
    fun pilates() = stringsForLanguage().pilates()
    fun pilatesTitle() = stringsForLanguage().pilatesTitle()
    val playlist: String get() = stringsForLanguage().playlist()
    val playlistLoadingMessage: String get() = stringsForLanguage().playlistLoadingMessage()
    val playlistText: String get() = stringsForLanguage().playlistText()
    fun playlistTitle() = stringsForLanguage().playlistTitle()
    fun poses() = stringsForLanguage().poses()
    fun practiceDescriptionOriginal() = stringsForLanguage().practiceDescriptionOriginal()
    fun practiceDescriptionOther() = stringsForLanguage().practiceDescriptionOther()
    val practiceNotFoundMessage: String get() = stringsForLanguage().practiceNotFoundMessage()
    fun practiceSavedMessage() = stringsForLanguage().practiceSavedMessage()
    fun practiceStreakLabel() = stringsForLanguage().practiceStreakLabel()
    fun practiceTitleOriginal() = stringsForLanguage().practiceTitleOriginal()
    fun practiceTitleOther() = stringsForLanguage().practiceTitleOther()
    fun prenatalAltTitle() = stringsForLanguage().prenatalAltTitle()
    fun prenatalTitle() = stringsForLanguage().prenatalTitle()
    fun privacyLabel() = stringsForLanguage().privacyLabel()
    fun promotionalEmailsLabel() = stringsForLanguage().promotionalEmailsLabel()
    fun promotionLabel() = stringsForLanguage().promotionLabel()
    fun remove() = stringsForLanguage().remove()
    val removeDownload: String get() = stringsForLanguage().removeDownload()
    val removeFromFavorites: String get() = stringsForLanguage().removeFromFavorites()
    val removeFromHistory: String get() = stringsForLanguage().removeFromHistory()
    fun removeFromHistoryMessage() = stringsForLanguage().removeFromHistoryMessage()
    fun removeFromHistoryTitle() = stringsForLanguage().removeFromHistoryTitle()
    fun renewsOn(value: Any) = stringsForLanguage().renewsOn(value)
    /**
     * resetEmailSentMessage forwards its value like the other one-value members, and the table
     * decides where, or whether, the value appears in the text.
     */
    fun resetEmailSentMessage(value: Any) = stringsForLanguage().resetEmailSentMessage(value)
    fun restoreMessage() = stringsForLanguage().restoreMessage()
    fun resumePracticeMessage() = stringsForLanguage().resumePracticeMessage()
    fun resumePracticeTitle() = stringsForLanguage().resumePracticeTitle()
    fun retryLabel() = stringsForLanguage().retryLabel()
    fun running() = stringsForLanguage().running()
    fun runningTitle() = stringsForLanguage().runningTitle()
    val saveText: String get() = stringsForLanguage().saveText()
    val selectText: String get() = stringsForLanguage().selectText()
    fun sendFeedback() = stringsForLanguage().sendFeedback()
    fun setPasswordTitle() = stringsForLanguage().setPasswordTitle()
    /**
     * settingsHeader, settingsSubtitle and settingsTitle are three table members. The header is a
     * property and the other two are calls, which affects only how callers write the read.
     */
    val settingsHeader: String get() = stringsForLanguage().settingsHeader()
    fun settingsSubtitle() = stringsForLanguage().settingsSubtitle()
    fun settingsTitle() = stringsForLanguage().settingsTitle()
    fun sevenTitle() = stringsForLanguage().sevenTitle()
    val share: String get() = stringsForLanguage().share()
    fun shareLabel() = stringsForLanguage().shareLabel()
    fun shareSectionTitle() = stringsForLanguage().shareSectionTitle()
    val shareText: String get() = stringsForLanguage().shareText()
    fun shortPasswordMessage() = stringsForLanguage().shortPasswordMessage()
    fun showCountdown() = stringsForLanguage().showCountdown()
    fun showOverlay() = stringsForLanguage().showOverlay()
    fun showSettings() = stringsForLanguage().showSettings()
    fun showSubtitles() = stringsForLanguage().showSubtitles()
    fun signInFailed() = stringsForLanguage().signInFailed()
    fun signInLabel() = stringsForLanguage().signInLabel()
    val signInSubmit: String get() = stringsForLanguage().signInSubmit()
    fun signUp() = stringsForLanguage().signUp()
    fun signUpOption() = stringsForLanguage().signUpOption()
    val signUpSubmit: String get() = stringsForLanguage().signUpSubmit()
    fun skipButton() = stringsForLanguage().skipButton()
    val skipText: String get() = stringsForLanguage().skipText()
    fun socialLabel() = stringsForLanguage().socialLabel()
    fun socialTitle() = stringsForLanguage().socialTitle()
    fun somethingWentWrong() = stringsForLanguage().somethingWentWrong()
    fun spotifyLinkText() = stringsForLanguage().spotifyLinkText()
    fun startButton() = stringsForLanguage().startButton()
    val startPractice: String get() = stringsForLanguage().startPractice()
    fun startPractice() = stringsForLanguage().startPractice()
    val statsPillLeftText: String get() = stringsForLanguage().statsPillLeftText()
    val statTypeSelectorSubtitle: String get() = stringsForLanguage().statTypeSelectorSubtitle()
    val statTypeSelectorTitle: String get() = stringsForLanguage().statTypeSelectorTitle()
    fun submit() = stringsForLanguage().submit()
    fun submitLabel() = stringsForLanguage().submitLabel()
    fun subscriptionExpiredMessage() = stringsForLanguage().subscriptionExpiredMessage()
    fun subscriptionsTitle() = stringsForLanguage().subscriptionsTitle()
    fun subscriptionTitle() = stringsForLanguage().subscriptionTitle()
    fun supportLabel() = stringsForLanguage().supportLabel()
    fun termsLabel() = stringsForLanguage().termsLabel()
    fun titleForFitness() = stringsForLanguage().titleForFitness()
    fun titleForYoga() = stringsForLanguage().titleForYoga()
    fun totalPracticesLabel() = stringsForLanguage().totalPracticesLabel()
    fun totalPracticesTitle() = stringsForLanguage().totalPracticesTitle()
    fun totalTimePracticedLabel() = stringsForLanguage().totalTimePracticedLabel()
    fun totalTimePracticedTitle() = stringsForLanguage().totalTimePracticedTitle()
    /**
     * translate hands any value to the selected table. What comes back, including for a value the
     * table does not know, is decided by the table, not here.
     */
    fun translate(value: Any) = stringsForLanguage().translate(value)
    fun translateGroupLabel(value: Any) = stringsForLanguage().translateGroupLabel(value)
    fun tryAgainOption() = stringsForLanguage().tryAgainOption()
    val tryAgainTitle: String get() = stringsForLanguage().tryAgainTitle()
    fun unableToAuthenticate() = stringsForLanguage().unableToAuthenticate()
    val updatePasswordTitle: String get() = stringsForLanguage().updatePasswordTitle()
    fun videoQuality() = stringsForLanguage().videoQuality()
    fun videoQualityErrorMessage() = stringsForLanguage().videoQualityErrorMessage()
    fun videoQualityTitle() = stringsForLanguage().videoQualityTitle()
    fun waiverBody() = stringsForLanguage().waiverBody()
    fun waiverTitle() = stringsForLanguage().waiverTitle()
    val weeklyGoalSubtitle: String get() = stringsForLanguage().weeklyGoalSubtitle()
    val weeklyGoalTitle: String get() = stringsForLanguage().weeklyGoalTitle()
    fun yearlyLabel() = stringsForLanguage().yearlyLabel()
    /**
     * A new named text follows the pattern above: a val declared String for property reads, a fun
     * with inferred type for calls, and both when callers use both forms.
     */
    fun yoga() = stringsForLanguage().yoga()

    /**
     * Get the language stored in the user preferences, else the manifest's default language,
     * or English while no manifest is present.
     */
    fun currentLanguage(): Language = if (hasManifest()) {
        (manifest.languageOptions.find { it.language.name == UserPrefs[Key.Language] }
                ?.language
                ?: manifest.defaultLanguage)
    } else {
        // Without a manifest the stored preference is not read at all. A user who chose French
        // still sees English texts until a manifest is present; once it is, the next read switches
        // to the chosen language.
        Language.ENGLISH
    }

    /**
     * Maps the Language from currentLanguage to its table. Suppose the manifest's options include
     * French and the stored preference equals FRENCH's name: find returns that option,
     * currentLanguage yields FRENCH, and this returns FrenchStrings. If the stored value were
     * GERMAN's name but no option carried German, find returns null and the manifest default's
     * table is used. Only the first option with a matching name counts. The when has no else, so
     * as an expression it must cover every Language value, and adding one to Language needs a
     * branch here.
     */
    private fun stringsForLanguage(): LanguageStrings = when (currentLanguage()) {
        // ENGLISH is also what currentLanguage returns without a manifest, so EnglishStrings
        // answers every read until a manifest is present.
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
